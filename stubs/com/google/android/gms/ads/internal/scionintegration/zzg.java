// Stand-in for the ads service's "set current screen" proxy call.
package com.google.android.gms.ads.internal.scionintegration;

import android.content.Context;
import android.os.RemoteException;
import com.google.android.gms.ads.measurement.IAppMeasurementProxy;
import com.google.android.gms.dynamic.ObjectWrapper;

final class zzg implements ScionApiAdapter.ProxyCallback {
    private final Context activity;
    private final String screenName;

    zzg(Context activity, String screenName) {
        this.activity = activity;
        this.screenName = screenName;
    }

    @Override
    public void accept(IAppMeasurementProxy proxy) throws RemoteException {
        proxy.setCurrentScreen(ObjectWrapper.wrap(activity), screenName, activity.getPackageName());
    }
}
