// Stand-in for the ads service's close button parameters (size and paddings, in dp).
package com.google.android.gms.ads.internal.overlay;

public final class zzj {
    public int size;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
}
