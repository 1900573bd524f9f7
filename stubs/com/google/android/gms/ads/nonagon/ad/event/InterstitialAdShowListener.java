// Stand-in for the ads service's interstitial show listener interface.
package com.google.android.gms.ads.nonagon.ad.event;


public interface InterstitialAdShowListener {
    void onInterstitialAdShow();
}
