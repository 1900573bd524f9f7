package com.google.android.gms.ads.internal.video;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.internal.ads.zzvi;
import com.google.android.gms.internal.ads.zzzc;

import java.util.concurrent.TimeUnit;

/**
 * Notifies instantiator when the associated surface is updated.
 *
 */
@zzzc
@TargetApi(14)
public class OnSurfaceUpdatedNotifier {
    private final long minIntervalNanos;
    private long lastTimestamp;
    private boolean pendingUpdate;

    /**
     * Default constructor.
     **/
    OnSurfaceUpdatedNotifier() {
        // The configured interval is in milliseconds; it is converted to nanoseconds to match
        // SurfaceTexture timestamps.
        this.minIntervalNanos = TimeUnit.MILLISECONDS.toNanos(zzy.zzqj().zzd(zzvi.zzcie).longValue());
        // Starting with an update pending means the first frame after construction is always
        // reported.
        pendingUpdate = true;
    }

    /**
     * Forces the next notify to post, whatever time has passed since the last one.
     */
    public void onPlaying() { pendingUpdate = true; }

    /**
     * Posts a notification for the listener when the surface was updated, at most
     * once per configured interval unless an update is pending.
     *
     * @param surfaceTexture The {@link SurfaceTexture} that is updated.
     * @param listener To be notified when video state changes.
     */
    public void notify(SurfaceTexture surfaceTexture, AdVideoListener listener) {
        if (listener == null) return;

        long timestamp = surfaceTexture.getTimestamp();
        // The absolute difference lets a timestamp that moves backwards still trigger once the gap
        // reaches the interval.
        if (pendingUpdate || Math.abs(timestamp - lastTimestamp) >= minIntervalNanos) {
            pendingUpdate = false;
            // The timestamp is only recorded when a notification is posted, so the interval is
            // measured from the last post.
            lastTimestamp = timestamp;
            com.google.android.gms.ads.internal.util.zzm.zzdll.post(new zzq(this, listener));
        }
    }
}
