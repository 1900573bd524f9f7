package com.google.android.gms.ads.internal.video.gmsg;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.video.VideoHost;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.zzzc;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Caches video streams for faster playback.
 */
@zzzc
@ParametersAreNonnullByDefault
public abstract class VideoStreamCache implements Releasable {
    /**
     * Reason strings are passed as exit reasons to notifyAbort and mapped to a category by
     * categoryForReason.
     */
    protected static final String BAD_URL_REASON = "badUrl";
    protected static final String CONTENT_LENGTH_MISSING_REASON = "contentLengthMissing";
    protected static final String DOWNLOAD_TIMEOUT_REASON = "downloadTimeout";
    protected static final String EXPIRE_FAILED_REASON = "expireFailed";
    protected static final String EXTERNAL_ABORT_REASON = "externalAbort";
    protected static final String GENERIC_ERROR_REASON = "error";
    protected static final String INTERRUPTED_ERROR_REASON = "interrupted";
    protected static final String IN_PROGRESS_REASON = "inProgress";
    protected static final String NOOP_REASON = "noop";
    protected static final String NO_CACHE_DIR_REASON = "noCacheDir";
    protected static final String PLAYER_FAILED_REASON = "playerFailed";
    protected static final String SIZE_EXCEEDED_REASON = "sizeExceeded";
    protected static final String RELEASE_REASON = "exoPlayerReleased";

    /**
     * Held weakly so the cache does not keep the host alive; events are dropped once it is gone.
     */
    protected WeakReference<VideoHost> mVideoHostRef;
    protected String mUserAgent;
    protected Context mContext;


    /**
     * The host must be non-null; its context and version info are read here.
     */
    public VideoStreamCache(VideoHost videoHost) {
        mContext = videoHost.getContext();
        // The user agent is computed once, from the context and the host's version.
        mUserAgent = com.google.android.gms.ads.internal.zzn.zzku().zzi(mContext, videoHost.getVersionInfo().afmaVersion);

        mVideoHostRef = new WeakReference<>(videoHost);
    }

    /**
     * Preloads the {@code videoStreamUrl}. The default implementation ignores
     * {@code streamCacheSettings}.
     *
     * @param videoStreamUrl The URL for the video stream.
     * @param streamCacheSettings Settings for streaming/playing back video.
     * @return Whether the {@code videoStreamUrl} was preloaded successfully.
     */
    public boolean preload(String videoStreamUrl, String[] streamCacheSettings) {
         // The settings are ignored here; subclasses that need them override this overload.
         return preload(videoStreamUrl);
    }

    /**
     * Preloads the video stream at {@code videoStreamUrl}.
     * @return Whether the {@code videoStreamUrl} was preloaded
     *         successfully.
     */
    public abstract boolean preload(String videoStreamUrl);

    /**
     * Used when a low and/or high water mark has been
     * specified for the video stream.
     */
    protected void setLowWaterMark(int lowWaterMark) {}
    /**
     * The water mark and buffer hooks do nothing by default; subclasses override the ones they
     * support.
     */
    protected void setHighWaterMark(int highWaterMark) {}

    /**
     * Used when a buffer for playback has been specified.
     */
    protected void setBufferForPlayback(int bufferMs) {}
    protected void setBufferForPlaybackAfterRebuffer(int bufferMs) {}

    /**
     * Reports download progress in bytes for the video at
     * {@code src}.
     * @param precacheUrl The useful identifier of the video.
     * @param src The source URL of the video.
     * @param bytesLoaded The total number of bytes loaded so far.
     * @param totalBytes The total number of bytes in the source.
     * @param downloadComplete Whether the download has finished.
     */
    protected void notifyProgressBytes(String precacheUrl, String src,
                                       int bytesLoaded, int totalBytes, boolean downloadComplete) {
        // Notifications are posted rather than run inline, so the caller returns before the event
        // is dispatched.
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzj(this, precacheUrl, src, bytesLoaded, totalBytes, downloadComplete));
    }

    @VisibleForTesting
    public void notifyProgressBytesInstances(String precacheUrl, String src,
                                             int bytesLoaded, int totalBytes, boolean downloadComplete,
                                             int playersCreated, int playersReleased) {
        // Like notifyProgressBytes, but also reports how many players were created and released.
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzk(this, precacheUrl, src, bytesLoaded, totalBytes, downloadComplete, playersCreated, playersReleased));
    }

    /**
     * Reports progress for the video at {@code src} as a duration.
     * @param precacheUrl The useful identifier of the video.
     * @param src The source URL of the video.
     * @param playedDuration The total number of milliseconds played so far.
     * @param totalDuration The total number of milliseconds in the video.
     * @param downloadComplete Whether the download has finished.
     */
    @VisibleForTesting
    public void notifyProgressDuration(String precacheUrl, String src,
                                       long playedDuration, long totalDuration, boolean downloadComplete) {
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzl(this, precacheUrl, src, playedDuration, totalDuration, downloadComplete));
    }

    @VisibleForTesting
    public void notifyProgressDurationInstances(String precacheUrl, String src,
                                                long playedDuration, long totalDuration, boolean downloadComplete,
                                                int playersCreated, int playersReleased) {
        // Like notifyProgressDuration, but also reports how many players were created and
        // released.
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzm(this, precacheUrl, src, playedDuration, totalDuration, downloadComplete, playersCreated, playersReleased));
    }

    /**
     * Reports completion for the video at {@code src},
     * indicating the {@code bytesNoted} number of bytes were loaded
     * successfully.
     * @param precacheUrl The useful identifier of the video.
     * @param src The source URL of the video.
     * @param bytesNoted The number of bytes loaded successfully.
     */
    protected void notifyCompleteByte(String precacheUrl, String src, int bytesNoted) {
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzn(this, precacheUrl, src, bytesNoted));
    }

    /**
     * Reports completion for the video at {@code src},
     * indicating the {@code durationNoted} number of milliseconds.
     * @param precacheUrl The useful identifier of the video.
     * @param src The source URL of the video.
     * @param durationNoted The total number of milliseconds noted.
     */
    @VisibleForTesting
    public void notifyCompleteDuration(String precacheUrl, String src, long durationNoted) {
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzo(this, precacheUrl, src, durationNoted));
    }

    /**
     * Reports an abort for the video at {@code src}
     * for the given {@code exitReason}, indicating
     * a download problem occurred, such as:
     *
     * GENERIC_ERROR_REASON = "error"
     * CONTENT_LENGTH_MISSING_REASON = "contentLengthMissing"
     * INTERRUPTED_ERROR_REASON = "interrupted"
     * SIZE_EXCEEDED_REASON = "sizeExceeded"
     * EXTERNAL_ABORT_REASON = "externalAbort"
     * NO_CACHE_DIR_REASON = "noCacheDir"
     * EXPIRE_FAILED_REASON = "expireFailed"
     * DOWNLOAD_TIMEOUT_REASON = "downloadTimeout"
     * BAD_URL_REASON = "badUrl"
     * IN_PROGRESS_REASON = "inProgress"
     * NOOP_REASON = "noop"
     * @param precacheUrl The useful identifier of the video.
     * @param src The source URL of the video.
     * @param exitReason The notable reason or type of problem.
     * @param error An error, if one exists.
     */
    @VisibleForTesting
    public void notifyAbort(String precacheUrl, String src,
                            String exitReason, @Nullable String error) {
        com.google.android.gms.ads.internal.util.client.zza.zzabd.post(new zzp(this, precacheUrl, src, exitReason, error));
    }

    /**
     * Stops the video download associated with this instance of VideoStreamCache.
     */
    public abstract void abort();

    /**
     * By default there is nothing to release; subclasses holding resources override this.
     */
    @Override
    public void release() { }

    /** Helper method for generating cache keys. */
    protected String key(final String url) {
        // Called for its effect only; the result is discarded.
        zzy.zzqf();
        // Cache keys are derived from the URL, so the same URL always gives the same key.
        return com.google.android.gms.ads.internal.util.client.zza.zzdc(url);
    }

    /** Sends the message to the video host to be processed */
    final void dispatchAfmaEvent(String string, Map<String, String> map) {
        // The host may already have been collected, in which case the event is silently dropped.
        VideoHost videoHost = mVideoHostRef.get();
        if (videoHost != null) {
            videoHost.dispatchAfmaEvent(string, map);
        }
    }

    /** Helper method for determining abort category for
     * particular reason.
     */
    static String categoryForReason(String reason) {
        // Any reason not listed, including RELEASE_REASON, keeps this default; for example,
        // "badUrl" gives "network" and "exoPlayerReleased" gives "internal".
        String category = "internal";
        // A null reason throws NullPointerException, since switch on a String dereferences it.
        switch (reason) {
            case BAD_URL_REASON:
            case DOWNLOAD_TIMEOUT_REASON:
                category = "network";
                break;
            case EXTERNAL_ABORT_REASON:
            case SIZE_EXCEEDED_REASON:
                category = "policy";
                break;
            case NO_CACHE_DIR_REASON:
            case EXPIRE_FAILED_REASON:
                category = "io";
                break;
            case GENERIC_ERROR_REASON:
            case CONTENT_LENGTH_MISSING_REASON:
            case INTERRUPTED_ERROR_REASON:
            case PLAYER_FAILED_REASON:
            case IN_PROGRESS_REASON:
            case NOOP_REASON:
                // The missing break only falls into default, which does nothing more.
                category = "internal";
            default: break;
        }
        return category;
    }
}
