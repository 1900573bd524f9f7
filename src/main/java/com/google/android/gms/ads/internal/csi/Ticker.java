/*
 * Collects latency events and report parameters for one ad action, guarding shared state with a
 * single lock. Callers create reference marks with tick(), then record named events against a
 * mark, and getLatencyInfo turns the pending events into a comma-separated list of event.elapsed
 * pairs and empties the list. Parameters start with action and ad_format, can be combined per key
 * through putParam, and are merged with a linked ticker's parameters when collected. When
 * disabled, tick(long) returns null, and putParam, setServiceSideLatencyInfo and tick(TickItem,
 * String...) do nothing.
 */
package com.google.android.gms.ads.internal.csi;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzzc;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@zzzc
public class Ticker {
    private TickItem callBackLabel;
    @VisibleForTesting
    private boolean enabled;
    @Nullable
    private Ticker mergedTicker;
    private final Object lock = new Object();
    private final List<TickItem> tickItems = new LinkedList<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String serviceSideLatencyInfo = null;

    public Ticker(boolean enabled, String action, String adFormat) {
        this.enabled = enabled;
        this.params.put("action", action);
        this.params.put("ad_format", adFormat);
    }

    public void mergeParamsFromTicker(@Nullable Ticker ticker) {
        synchronized (this.lock) {
            this.mergedTicker = ticker;
        }
    }

    public TickItem tick() {
        return tick(zzn.zzlb().elapsedRealtime());
    }

    @Nullable
    public TickItem tick(long now) {
        // A null mark is treated as no reference by tick(TickItem, String...), which then records
        // nothing.
        if (!this.enabled) {
            return null;
        }
        return new TickItem(now, null, null);
    }

    public boolean tick(@Nullable TickItem labelItem, String... events) {
        if (this.enabled && labelItem != null) {
            return tick(labelItem, zzn.zzlb().elapsedRealtime(), events);
        }
        return false;
    }

    /**
     * Does not check enabled; each event gets its own item sharing one time and reference, and an
     * empty events array adds nothing yet still returns true.
     */
    public boolean tick(TickItem labelItem, long now, String... events) {
        synchronized (this.lock) {
            for (String event : events) {
                TickItem newItem = new TickItem(now, event, labelItem);
                this.tickItems.add(newItem);
            }
            return true;
        }
    }

    public void tickCallBackLabel() {
        synchronized (this.lock) {
            this.callBackLabel = tick();
        }
    }

    public String getLatencyInfo() {
        StringBuilder sb = new StringBuilder();
        synchronized (this.lock) {
            for (TickItem item : this.tickItems) {
                long delta = item.getTime();
                String event = item.getEvent();
                TickItem labelItem = item.getLabelItem();
                // Items without a reference or with a non-positive time are dropped; for example,
                // a reference at 100 and event a at 250 append a.150 followed by a comma.
                if (labelItem != null && delta > 0) {
                    long elapsed = delta - labelItem.getTime();
                    sb.append(event);
                    sb.append('.');
                    sb.append(elapsed);
                    sb.append(',');
                }
            }
            this.tickItems.clear();
            // Service-side text follows the last comma as one more entry, giving a.150,x;
            // otherwise the trailing comma is removed, giving a.150.
            if (!TextUtils.isEmpty(this.serviceSideLatencyInfo)) {
                sb.append(this.serviceSideLatencyInfo);
            } else if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    public void setServiceSideLatencyInfo(String str) {
        if (this.enabled) {
            synchronized (this.lock) {
                this.serviceSideLatencyInfo = str;
            }
        }
    }

    public void putParam(String key, String value) {
        if (this.enabled && !TextUtils.isEmpty(value)) {
            zzb paramsManager = zzn.zzky().zztd();
            if (paramsManager == null) {
                return;
            }
            synchronized (this.lock) {
                zzf merger = paramsManager.zzbp(key);
                // The existing value is null for a key not yet present; the merger returned for
                // this key decides how it combines with the new value.
                this.params.put(key, merger.zzg(this.params.get(key), value));
            }
        }
    }

    @VisibleForTesting
    final Map<String, String> collectParams() {
        synchronized (this.lock) {
            zzb paramsManager = zzn.zzky().zztd();
            // Recurses into the merged ticker, so a chain of linked tickers is folded in;
            // otherwise the live map itself is returned, not a copy.
            if (paramsManager != null && this.mergedTicker != null) {
                return paramsManager.zza(this.params, this.mergedTicker.collectParams());
            }
            return this.params;
        }
    }

    public TickItem getCallBackLabel() {
        TickItem tickItem;
        synchronized (this.lock) {
            tickItem = this.callBackLabel;
        }
        return tickItem;
    }
}
