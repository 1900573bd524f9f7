/*
 * Builds a render status string from per-adapter outcomes. accumulate hands each render future to
 * zzf.zza with a zzbw carrying this accumulator, the allocation id and a start time; zza appends
 * one entry; getRenderStatus joins all entries with underscores, e.g. "a.0.120_b.3.45".
 */
package com.google.android.gms.ads.nonagon.render;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.common.util.Clock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RenderResultAccumulator {
    /**
     * Synchronized so that adds from different threads do not corrupt the list; entries keep
     * insertion order.
     */
    private final List<String> zzfra = Collections.synchronizedList(new ArrayList());
    final Clock zzbud;

    public RenderResultAccumulator(Clock clock) {
        this.zzbud = clock;
    }

    // Records an entry formatted as "<id>.<code>.<latency>"
    final void zza(String adapterID, int errorCode, long latency) {
        List<String> list = this.zzfra;
        // Initial capacity 33 covers two dots, an int of up to 11 characters and a long of up to
        // 20; a null id is written as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(adapterID).length() + 33);
        sb.append(adapterID);
        sb.append(".");
        sb.append(errorCode);
        sb.append(".");
        sb.append(latency);
        list.add(sb.toString());
    }

    public <T> ListenableFuture<T> accumulate(AdConfiguration adConfiguration, ListenableFuture<T> listenableFuture) {
        long elapsedRealtime = this.zzbud.elapsedRealtime();
        String allocationId = adConfiguration.allocationId;
        // Without an allocation id nothing is hooked and no entry is recorded; the same future
        // object is returned either way.
        if (allocationId != null) {
            zzf.zza(listenableFuture, new zzbw(this, allocationId, elapsedRealtime), zzy.zzdpm);
        }
        return listenableFuture;
    }

    public String getRenderStatus() {
        return TextUtils.join("_", this.zzfra);
    }
}
