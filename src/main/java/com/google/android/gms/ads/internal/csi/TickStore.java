/*
 * Keeps named TickItem marks in a map and, when a Ticker is supplied, reports elapsed-time events
 * against them. The one-name tick overloads store a fresh mark under that name, using either the
 * given time or an elapsed-realtime clock reading. The two-name form first reports the event
 * against the earlier mark stored under label, then stores the event's own mark so later events
 * can be measured from it.
 */
package com.google.android.gms.ads.internal.csi;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.internal.ads.zzzc;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@zzzc
public class TickStore {
    private final Map<String, TickItem> labels;
    @Nullable
    private final Ticker ticker;

    public TickStore(@Nullable Ticker ticker) {
        this.ticker = ticker;
        this.labels = new HashMap<>();
    }

    public void addLabel(String str, TickItem item) {
        this.labels.put(str, item);
    }

    public void alias(String currentLabel, String label) {
        // If currentLabel has no entry, the new name maps to null and hasLabel(label) then returns
        // false.
        this.labels.put(label, this.labels.get(currentLabel));
    }

    public void tick(String label) {
        tick(label, zzn.zzlb().elapsedRealtime());
    }

    public void tick(String label, long now) {
        this.labels.put(label, zze.zza(this.ticker, now));
    }

    public void tick(String event, String label) {
        tick(event, label, zzn.zzlb().elapsedRealtime());
    }

    public void tick(String event, String label, long now) {
        Ticker ticker = this.ticker;
        TickItem labelItem = this.labels.get(label);
        String[] events = {event};

        // With no ticker or no earlier mark nothing is reported, but the event's own mark is still
        // stored below.
        if (ticker != null && labelItem != null) {
            ticker.tick(labelItem, now, events);
        }

        this.labels.put(event, zze.zza(this.ticker, now));
    }

    @Nullable
    public TickItem getLabel(String label) {
        return this.labels.get(label);
    }

    public boolean hasLabel(String label) {
        return getLabel(label) != null;
    }

    @Nullable
    public Ticker getTicker() {
        return this.ticker;
    }
}
