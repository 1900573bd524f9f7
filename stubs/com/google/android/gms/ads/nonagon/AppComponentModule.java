// Stand-in for the ads service's app component module: the app context and the SDK version.
package com.google.android.gms.ads.nonagon;

import android.content.Context;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public class AppComponentModule {
    final Context context;
    final VersionInfoParcel versionInfo;

    public AppComponentModule(Builder builder) {
        this.context = builder.context;
        this.versionInfo = builder.versionInfo;
    }

    public static class Builder {
        private Context context;
        private VersionInfoParcel versionInfo;

        public Builder versionInfo(VersionInfoParcel versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }
    }
}
