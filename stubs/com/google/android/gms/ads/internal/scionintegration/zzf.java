// Stand-in for the ads service's "current screen name" proxy function.
package com.google.android.gms.ads.internal.scionintegration;

import com.google.android.gms.ads.measurement.IAppMeasurementProxy;

final class zzf {
    static final ScionApiAdapter.ProxyFunction<String> zzdik = IAppMeasurementProxy::getCurrentScreenName;
}
