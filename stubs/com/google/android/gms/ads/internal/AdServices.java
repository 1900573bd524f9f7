// Stand-in for the ads service's AdServices: the clock, the shared state and the start-up initializers.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.os.SystemClock;
import com.google.android.gms.ads.internal.csi.zzb;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.common.util.Clock;

public class AdServices {
    private static final Clock clock = SystemClock::elapsedRealtime;
    private static final VersionedState versionedState = new VersionedState();
    private static final Initializer initializer = new Initializer();
    private static final ContextPreparer contextPreparer = new ContextPreparer();

    public static Clock getClock() {
        return clock;
    }

    public static VersionedState versionedState() {
        return versionedState;
    }

    public static Initializer contextInitializer() {
        return initializer;
    }

    public static Initializer backgroundInitializer() {
        return initializer;
    }

    public static Initializer lateInitializer() {
        return initializer;
    }

    public static ContextPreparer contextPreparer() {
        return contextPreparer;
    }

    /** The SDK's shared state: its version, the latency params manager, and exception reports. */
    public static class VersionedState {
        private final zzb paramsManager = new zzb();
        private VersionInfoParcel versionInfo;

        public void setup(Context context, VersionInfoParcel versionInfo) {
            this.versionInfo = versionInfo;
        }

        public zzb zztd() {
            return paramsManager;
        }

        public void zza(Throwable throwable, String where) {
            zze.zzc("Exception in " + where, throwable);
        }
    }

    /** Runs a start-up step on the application context. */
    public static class Initializer {
        public void initialize(Context context) {
        }
    }

    /** Prepares and starts the context-bound services. */
    public static class ContextPreparer {
        public void prepare(Context context) {
        }

        public void start(Context context) {
        }
    }
}
