// Stand-in for the ads service's unified native ad loaded listener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnUnifiedNativeAdLoadedListener extends IInterface {
    void onUnifiedNativeAdLoaded(IUnifiedNativeAd ad) throws RemoteException;
}
