// Stand-in for the ads service's ad loaded listener interface.
package com.google.android.gms.ads.nonagon.ad.event;


public interface AdLoadedListener {
    void onAdLoaded();
}
