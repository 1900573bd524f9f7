// Stand-in for the ads service's request environment: the context and targeting of a request.
package com.google.android.gms.ads.nonagon.ad.common;

import android.content.Context;
import com.google.android.gms.ads.nonagon.transaction.Targeting;

public class RequestEnvironmentModule {
    public final Context context;
    public final Targeting targeting;

    public RequestEnvironmentModule(Context context, Targeting targeting) {
        this.context = context;
        this.targeting = targeting;
    }

    public static final class zza {
        private Context context;
        private Targeting targeting;

        public zza zzbg(Context context) {
            this.context = context;
            return this;
        }

        public zza zza(Targeting targeting) {
            this.targeting = targeting;
            return this;
        }

        public RequestEnvironmentModule zzyz() {
            return new RequestEnvironmentModule(context, targeting);
        }
    }
}
