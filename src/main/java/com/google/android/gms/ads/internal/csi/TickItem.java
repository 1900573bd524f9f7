/*
 * Immutable timing record made of a timestamp, an optional event name and an optional earlier
 * TickItem that serves as the reference mark this item's time is measured against.
 */
package com.google.android.gms.ads.internal.csi;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzzc;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
@zzzc
public class TickItem {
    @Nullable
    private final String event;
    @Nullable
    private final TickItem labelItem;
    private final long time;

    public TickItem(long time, @Nullable String event, @Nullable TickItem labelItem) {
        this.time = time;
        this.event = event;
        this.labelItem = labelItem;
    }

    public long getTime() {
        return this.time;
    }

    /**
     * Returns null for plain reference marks, which are created without an event name.
     */
    public String getEvent() {
        return this.event;
    }

    @Nullable
    public TickItem getLabelItem() {
        return this.labelItem;
    }
}
