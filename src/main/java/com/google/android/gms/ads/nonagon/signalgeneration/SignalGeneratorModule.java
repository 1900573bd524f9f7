/*
 * Holds the ad format string set through Builder and turns it into a lowercase string, a
 * one-element set and a numeric type. provideSignalResponse runs the request parcel future through
 * the SignalLoader as a "generate-signals" task. Its timeout is in seconds, read from
 * zzy.zzqj().zzd(zzvi.zzcqx). provideRmrSignal returns the shared zzb.zzfvl.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.signals.Signal;
import com.google.android.gms.ads.nonagon.signals.SignalSource;
import com.google.android.gms.ads.nonagon.util.concurrent.TaskGraph;
import com.google.android.gms.internal.ads.zzvi;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SignalGeneratorModule {
    private String zzfvk;

    public static class Builder {
        private String zzfvk;

        public Builder setAdType(String adType) {
            this.zzfvk = adType;
            return this;
        }

        public SignalGeneratorModule build() {
            return new SignalGeneratorModule(this);
        }
    }

    /**
     * If setAdType was never called, the format is null and every provide method that reads it
     * throws NullPointerException.
     */
    SignalGeneratorModule(Builder builder) {
        this.zzfvk = builder.zzfvk;
    }

    public Set<String> provideAdTypeSet() {
        // Builds a new mutable set on each call; e.g. "Banner" gives {"banner"}.
        HashSet hashSet = new HashSet();
        hashSet.add(this.zzfvk.toLowerCase(Locale.ROOT));
        return hashSet;
    }

    public String provideAdType() {
        return this.zzfvk.toLowerCase(Locale.ROOT);
    }

    // Maps the ad format name to its numeric ad type; unknown formats give 0
    public int provideAdTypeEnum() {
        String adType = this.zzfvk;
        // The maximum char value matches no case below, so an unmatched format falls through to 0.
        char c = 65535;
        // Matching is exact and case-sensitive on the stored string: "BANNER" gives 1,
        // "INTERSTITIAL" 3, "NATIVE" 6, "REWARDED" 7, but "banner" gives 0 even though
        // provideAdType lowercases it. Each hash case rechecks equals, so a different string with
        // the same hash is not taken as a match.
        switch (adType.hashCode()) {
            case -1999289321:
                if (adType.equals("NATIVE")) {
                    c = 2;
                    break;
                }
                break;
            case -1372958932:
                if (adType.equals("INTERSTITIAL")) {
                    c = 1;
                    break;
                }
                break;
            case 543046670:
                if (adType.equals("REWARDED")) {
                    c = 3;
                    break;
                }
                break;
            case 1951953708:
                if (adType.equals("BANNER")) {
                    c = 0;
                    break;
                }
                break;
        }
        if (c == 0) {
            return 1;
        }
        if (c == 1) {
            return 3;
        }
        if (c != 2) {
            return c != 3 ? 0 : 7;
        }
        return 6;
    }

    public SignalSource<Signal<? extends Bundle>> provideRmrSignal() {
        return zzb.zzfvl;
    }

    public static ListenableFuture<SignalResponse> provideSignalResponse(TaskGraph taskGraph, SignalLoader signalLoader, ListenableFuture<NonagonRequestParcel> listenableFuture) {
        return taskGraph.begin("generate-signals", listenableFuture).transformAsync(signalLoader).withTimeout(zzy.zzqj().zzd(zzvi.zzcqx).intValue(), TimeUnit.SECONDS).end();
    }
}
