// Stand-in for the ads service's close button listener interface.
package com.google.android.gms.ads.internal.overlay;

public interface zzp {
    void onCloseButtonClick();
}
