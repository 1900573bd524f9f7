// Stand-in for the ads service's interstitial lifecycle listener interface.
package com.google.android.gms.ads.nonagon.ad.event;


public interface zzbu {
    void onShow();

    void onHide();
}
