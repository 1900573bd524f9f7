/*
 * Mirrors the state of a video played inside a web view host and relays player commands to it.
 * Outgoing commands (play, pause, mute, initialState) become "pubVideoCmd" events with an "action"
 * parameter, posted to the host on the zzy.zzdpl executor. Incoming status arrives through
 * handleVideoMetaMessage or skip, which update fields under lock and then queue
 * notifyStateChanges. That step compares old and new values and fires IVideoLifecycleCallbacks.
 * Every field marked GuardedBy is read and written only while holding lock.
 */
package com.google.android.gms.ads.internal.webview;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks;
import com.google.android.gms.ads.internal.client.VideoOptionsParcel;
import com.google.android.gms.ads.internal.util.client.zzk;
import com.google.android.gms.ads.internal.util.future.zzy;
import com.google.android.gms.ads.internal.video.VideoHost;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.gms.internal.ads.zzzc;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

@zzzc
public class AdWebViewVideoController extends IVideoController.zza {
    @GuardedBy("lock")
    private float aspectRatio;
    @GuardedBy("lock")
    private float currentTime;
    private final boolean clickToExpandAllowed;
    @GuardedBy("lock")
    private float duration;
    private final boolean customControlsAllowed;
    /**
     * Starts at 0; notifyStateChanges treats 1 as playing, 2 as paused and 3 as ended.
     */
    @GuardedBy("lock")
    private int playbackState;
    @GuardedBy("lock")
    private IVideoLifecycleCallbacks lifecycleCallbacks;
    @GuardedBy("lock")
    private boolean clickToExpandRequested;
    private final VideoHost videoHost;
    /**
     * Latches true on the first report of state 1, so onVideoStart fires at most once per
     * controller.
     */
    @GuardedBy("lock")
    private boolean videoStarted;
    @GuardedBy("lock")
    private boolean customControlsRequested;
    @GuardedBy("lock")
    private boolean muted;
    /**
     * Guards all mutable fields, and is also held while lifecycle callbacks run.
     */
    private final Object lock = new Object();

    public AdWebViewVideoController(VideoHost VideoHost, float durationSeconds, boolean customControlsAllowed, boolean clickToExpandAllowed) {
        // Starts muted, so a first meta message with isMuted false counts as a volume change and
        // triggers onVideoMute(false).
        muted = true;
        videoHost = VideoHost;
        duration = durationSeconds;
        this.customControlsAllowed = customControlsAllowed;
        this.clickToExpandAllowed = clickToExpandAllowed;
    }

    @Override
    public void pause() {
        sendCommand("pause", null);
    }

    @Override
    public void mute(boolean isMuted) {
        sendCommand(isMuted ? "mute" : "unmute", null);
    }

    @Override
    public void play() {
        sendCommand("play", null);
    }

    public void provideInitialState(VideoOptionsParcel videoOptionsParcel) {
        provideInitialState(videoOptionsParcel.startMuted, videoOptionsParcel.customControlsRequested, videoOptionsParcel.clickToExpandRequested);
    }

    /**
     * Stores the requested flags under lock, encodes each boolean as "1" or "0", and sends outside
     * the lock; for example (true, false, true) sends muteStart=1, customControlsRequested=0,
     * clickToExpandRequested=1. The start-muted value is not written to the muted field.
     */
    public void provideInitialState(boolean playerStartMuted, boolean playerCustomControlsRequested, boolean playerClickToExpandRequested) {
        String muted;
        String customControlsRequested;
        String clickToExpandRequested;
        synchronized (lock) {
            this.customControlsRequested = playerCustomControlsRequested;
            this.clickToExpandRequested = playerClickToExpandRequested;
            muted = playerStartMuted ? "1" : "0";
            customControlsRequested = playerCustomControlsRequested ? "1" : "0";
            clickToExpandRequested = playerClickToExpandRequested ? "1" : "0";
        }
        sendCommand("initialState", CollectionUtils.mapOf("muteStart", muted, "customControlsRequested", customControlsRequested, "clickToExpandRequested", clickToExpandRequested));
    }

    /**
     * Copies the parameters into a new HashMap before adding "action", so the caller's map is
     * never modified and the lambda owns its own copy.
     */
    private final void sendCommand(String string, @Nullable Map<String, String> stringStringHashMap) {
        Map<String, String> params;
        if (stringStringHashMap == null) {
            params = new HashMap<>();
        } else {
            params = new HashMap<>(stringStringHashMap);
        }
        params.put("action", string);
        // The host call runs on the executor, not on the calling thread.
        zzy.zzdpl.execute(() -> this.videoHost.dispatchAfmaEvent("pubVideoCmd", params));
    }

    @Override
    public boolean isMuted() {
        synchronized (lock) {
            return this.muted;
        }
    }

    @Override
    public int getPlaybackState() {
        synchronized (lock) {
            return this.playbackState;
        }
    }

    @Override
    public float getAspectRatio() {
        synchronized (lock) {
            return this.aspectRatio;
        }
    }

    @Override
    public float getDuration() {
        synchronized (lock) {
            return this.duration;
        }
    }

    @Override
    public float getCurrentTime() {
        synchronized (lock) {
            return this.currentTime;
        }
    }

    @Override
    public void setVideoLifecycleCallbacks(IVideoLifecycleCallbacks iVideoLifecycleCallbacks) {
        synchronized (lock) {
            lifecycleCallbacks = iVideoLifecycleCallbacks;
        }
    }

    @Override
    public IVideoLifecycleCallbacks getVideoLifecycleCallbacks() throws RemoteException {
        synchronized (lock) {
            return lifecycleCallbacks;
        }
    }

    @Override
    public boolean isCustomControlsEnabled() {
        synchronized (lock) {
            return customControlsAllowed && customControlsRequested;
        }
    }

    @Override
    public boolean isClickToExpandEnabled() {
        // Custom controls win: if both features are allowed and requested, this returns false,
        // since it requires custom controls to be disabled.
        boolean customControlsEnabled = isCustomControlsEnabled();
        synchronized (lock) {
            return customControlsEnabled ? false : clickToExpandRequested && clickToExpandAllowed;
        }
    }

    public void setCurrentTime(float currentTime) {
        synchronized (lock) {
            this.currentTime = currentTime;
        }
    }

    /**
     * Forces the ended state while keeping the mute value, so only an end transition can fire:
     * onVideoEnd and handleVideoEnded, unless the state was already 3.
     */
    public void skip() {
        int playbackState;
        boolean muted;
        synchronized (lock) {
            muted = this.muted;
            playbackState = this.playbackState;
            this.playbackState = 3;
        }
        notifyStateChanges(playbackState, 3, muted, muted);
    }

    /**
     * Every status field is replaced; the previous playback state and mute value are kept only to
     * detect transitions.
     */
    public void handleVideoMetaMessage(float currentTime, float duration, int playbackState, boolean isMuted, float aspectRatio) {
        int lastPlaybackState;
        boolean lastMuted;
        synchronized (lock) {
            this.duration = duration;
            this.currentTime = currentTime;
            lastMuted = this.muted;
            this.muted = isMuted;
            lastPlaybackState = this.playbackState;
            this.playbackState = playbackState;
            float lastAspectRatio = this.aspectRatio;
            this.aspectRatio = aspectRatio;
            // The host view is redrawn only for a real aspect-ratio change: 1.0 to 1.5
            // invalidates, while 1.77770 to 1.77775 does not.
            if (Math.abs(this.aspectRatio - lastAspectRatio) > 0.0001F) {
                this.videoHost.getView().invalidate();
            }
        }
        // Notification is queued after the lock is released, so callbacks run later on the
        // executor.
        notifyStateChanges(lastPlaybackState, playbackState, lastMuted, isMuted);
    }

    private final void notifyStateChanges(int lastPlaybackState, int newPlaybackState, boolean wasMuted, boolean isMuted) {
        // Re-acquires lock inside the task so the videoStarted update and callback dispatch are
        // serialized with other state changes.
        zzy.zzdpl.execute(() -> {
            synchronized (lock) {
                boolean playbackStateChanged = lastPlaybackState != newPlaybackState;
                // Unlike the checks below, this needs no state change: any report of 1 before the
                // latch is set counts as the start.
                boolean videoStarted = !this.videoStarted && newPlaybackState == 1;
                // For example 2 to 1 fires onVideoPlay, while a repeated 1 to 1 fires nothing.
                boolean videoPlaying = playbackStateChanged && newPlaybackState == 1;
                boolean videoPaused = playbackStateChanged && newPlaybackState == 2;
                boolean videoEnded = playbackStateChanged && newPlaybackState == 3;
                boolean volumeChanged = wasMuted != isMuted;
                this.videoStarted = videoStarted || this.videoStarted;
                try {
                    if (videoStarted && this.lifecycleCallbacks != null) {
                        this.lifecycleCallbacks.onVideoStart();
                    }
                    if (videoPlaying && this.lifecycleCallbacks != null) {
                        this.lifecycleCallbacks.onVideoPlay();
                    }
                    if (videoPaused && this.lifecycleCallbacks != null) {
                        this.lifecycleCallbacks.onVideoPause();
                    }
                    if (videoEnded) {
                        if (this.lifecycleCallbacks != null) {
                            this.lifecycleCallbacks.onVideoEnd();
                        }
                        // The host is told the video ended even when no lifecycle callbacks are
                        // registered.
                        this.videoHost.handleVideoEnded();
                    }
                    if (volumeChanged && this.lifecycleCallbacks != null) {
                        this.lifecycleCallbacks.onVideoMute(isMuted);
                    }
                }
                catch (RemoteException e) {
                    zzk.zze("#007 Could not call remote method.", e);
                }
            }
        });
    }
}
