/*
 * Loads a clearcut logger by class name from a dynamically loaded module, initializes it with the
 * context, and lets callers build and send events through it. Each loading constructor sets zzbzb
 * only after the load and the init call succeed. Each LogEventBuilder from newEvent collects a
 * payload, flow id, event id and experiment ids, and its log() hands them to the shared zzbza only
 * while zzbzb is true, so a failed or skipped load makes logging a no-op.
 */
package com.google.android.gms.ads.internal.clearcut;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.util.client.zzk;
import com.google.android.gms.ads.internal.util.client.zzn;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzfx;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzvi;
import com.google.android.gms.internal.ads.zzzc;

@zzzc
public class ClearcutLoggerProvider {
    @VisibleForTesting
    boolean zzbzb;
    @VisibleForTesting
    zzfx zzbza;

    public ClearcutLoggerProvider(Context context, String logSource, String account) {
        zzvi.initialize(context);
        try {
            zzfx clearcutLogger = com.google.android.gms.ads.internal.util.client.zzl.zza(context, "com.google.android.gms.ads.clearcut.DynamiteClearcutLogger", zzfy::zza);
            this.zzbza = clearcutLogger;
            ObjectWrapper.wrap(context);
            clearcutLogger.zza(ObjectWrapper.wrap(context), logSource, account);
            this.zzbzb = true;
        } catch (zzn | RemoteException | NullPointerException e) {
            // Any caught failure leaves zzbzb false, so later log() calls send nothing instead of
            // throwing.
            zzk.zzco("Cannot dynamite load clearcut");
        }
    }

    public ClearcutLoggerProvider(Context context) {
        zzvi.initialize(context);
        // Loads only when the flag read for zzvi.zzcpv is true; otherwise zzbzb stays false.
        if (zzy.zzqj().zzd(zzvi.zzcpv).booleanValue()) {
            try {
                zzfx clearcutLogger = com.google.android.gms.ads.internal.util.client.zzl.zza(context, "com.google.android.gms.ads.clearcut.DynamiteClearcutLogger", zzfy::zza);
                this.zzbza = clearcutLogger;
                ObjectWrapper.wrap(context);
                // Uses zzb with the fixed source "GMA_SDK" and no account, unlike the
                // three-argument constructor's zza call.
                clearcutLogger.zzb(ObjectWrapper.wrap(context), "GMA_SDK");
                this.zzbzb = true;
            } catch (zzn | RemoteException | NullPointerException e) {
                zzk.zzco("Cannot dynamite load clearcut");
            }
        }
    }

    /**
     * Leaves zzbzb false, so events built from this instance are never sent.
     */
    public ClearcutLoggerProvider() {
    }

    public LogEventBuilder newEvent(byte[] payload) {
        // The array is kept by reference, not copied, so edits made to it before log() are what
        // get sent.
        return new LogEventBuilder(payload);
    }

    public class LogEventBuilder {
        private final byte[] zzbzd;
        private int zzbze;
        private int zzbzf;
        private int[] zzbzg;

        private LogEventBuilder(byte[] payload) {
            this.zzbzd = payload;
        }

        public synchronized void log() {
            try {
                if (ClearcutLoggerProvider.this.zzbzb) {
                    // Unset ids go out as 0 and unset experiment ids as null; a RemoteException is
                    // logged and swallowed.
                    ClearcutLoggerProvider.this.zzbza.zzc(this.zzbzd);
                    ClearcutLoggerProvider.this.zzbza.zzk(this.zzbze);
                    ClearcutLoggerProvider.this.zzbza.zzl(this.zzbzf);
                    ClearcutLoggerProvider.this.zzbza.zza(this.zzbzg);
                    ClearcutLoggerProvider.this.zzbza.log();
                }
            } catch (RemoteException e) {
                zzk.zzb("Clearcut log failed", e);
            }
        }

        public LogEventBuilder setEventId(int eventId) {
            this.zzbzf = eventId;
            return this;
        }

        public LogEventBuilder setExperimentIds(int[] experimentIds) {
            this.zzbzg = experimentIds;
            return this;
        }

        public LogEventBuilder setFlowId(int flowId) {
            this.zzbze = flowId;
            return this;
        }
    }
}
