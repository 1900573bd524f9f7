// Stand-in for the ads service's video flags (player settings; none are read on this host).
package com.google.android.gms.ads.internal.video;

public class VideoFlags {
}
