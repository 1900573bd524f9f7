// Stand-in for the ads service's ad unload listener interface.
package com.google.android.gms.ads.nonagon.ad.event;


public interface AdUnloadListener {
    void onAdUnload();
}
