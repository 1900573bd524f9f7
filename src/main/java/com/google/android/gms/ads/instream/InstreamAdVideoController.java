package com.google.android.gms.ads.instream;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.internal.instream.client.zzi;

/**
 * Wrapper of {@link com.google.android.gms.ads.VideoController}. Control the video playback for an
 * instream ad.
 */
public final class InstreamAdVideoController {

  /**
   * Every method delegates to this controller; the wrapper keeps no playback state of its own.
   */
  private final VideoController videoController;

  /** Class for monitoring video events on an instream ad. */
  public static class VideoLifecycleCallback {

    /** Called when the video has ended. */
    public void onVideoEnd() {}

    /** Called when video playback has started. */
    public void onVideoPlay() {}

    /** Called when video playback has paused. */
    public void onVideoPause() {}

    /** Called when video is muted. */
    public void onVideoMute() {}

    /** Called when video is unmuted. */
    public void onVideoUnmute() {}
  }

  /**
   * Stored without a null check, so a null controller fails with NullPointerException on the first
   * delegated call.
   */
  public InstreamAdVideoController(VideoController videoController) {
    this.videoController = videoController;
  }

  /** Returns the current video duration in seconds. */
  public final float getVideoDuration() {
    return videoController.getVideoDuration();
  }

  /** Returns the current video position in seconds. */
  public final float getVideoCurrentTime() {
    return videoController.getVideoCurrentTime();
  }

  /** Returns the aspect ratio of the video. */
  public final float getAspectRatio() {
    return videoController.getAspectRatio();
  }

  /** Returns whether this video is muted. */
  public final boolean isMuted() {
    return videoController.isMuted();
  }

  /** Returns whether this video is paused. */
  public final boolean isPaused() {
    // Playback state 2 is the paused state.
    return videoController.getPlaybackState() == 2;
  }

  /** Mutes the video controlled by this instance. */
  public final void mute() {
    // mute(true) mutes and mute(false) unmutes, so both methods share this one call.
    this.videoController.mute(true);
  }

  /** Unmutes the video controlled by this instance. */
  public final void unmute() {
    this.videoController.mute(false);
  }

  /** Pauses the video controlled by this instance. */
  public final void pause() {
    this.videoController.pause();
  }

  /** Plays the video controlled by this instance. */
  public final void play() {
    this.videoController.play();
  }

  /**
   * Sets the callbacks to notify when video playback begins, pauses or completes. All methods have
   * a default implementation so that only methods of interest need to be implemented.
   */
  public final void setVideoLifecycleCallback(@NonNull VideoLifecycleCallback callback) {
    // A new zzi wrapper is created on each call, so the controller never receives the public
    // callback object directly.
    videoController.setVideoLifecycleCallbacks(new zzi(callback));
  }
}
