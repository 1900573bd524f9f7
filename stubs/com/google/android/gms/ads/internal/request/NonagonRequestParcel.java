// Stand-in for the ads service's ad request parcel sent for signals: the app, its package and the request's signals.
package com.google.android.gms.ads.internal.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import java.util.List;

public final class NonagonRequestParcel {
    public final Bundle signalBundle;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final List<String> experimentIds;
    public final PackageInfo packageInfo;
    public final String clearcutRequestId;
    public final boolean autoCollectLocation;

    public NonagonRequestParcel(Bundle signalBundle, ApplicationInfo applicationInfo, String packageName,
            List<String> experimentIds, PackageInfo packageInfo, String clearcutRequestId, boolean autoCollectLocation) {
        this.signalBundle = signalBundle;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.experimentIds = experimentIds;
        this.packageInfo = packageInfo;
        this.clearcutRequestId = clearcutRequestId;
        this.autoCollectLocation = autoCollectLocation;
    }
}
