/*
 * Wraps a player view made by the host's provider in a container, relays commands to it, and
 * reports its state changes back to the host as onVideoEvent maps. When the provider returns no
 * player, every command returns early and the constructor sends an error event. Playback position
 * is tracked through updatePlaybackPosition and a progress poller, which is paused whenever the
 * surface, focus or visibility goes away. A down-scaled frame bitmap, refreshed on each surface
 * update, covers the video when the surface is destroyed. The window's keep-screen-on flag is set
 * while playing and cleared afterwards.
 */
package com.google.android.gms.ads.internal.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.client.AdGlobalSettings;
import com.google.android.gms.ads.internal.csi.Ticker;
import com.google.android.gms.ads.internal.util.AdLog;
import com.google.android.gms.ads.internal.util.UiThreadUtil;
import com.google.android.gms.ads.internal.util.future.FutureExecutors;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.AdFlags;
import com.google.android.gms.internal.ads.KeepAlive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Used to proxy events to and from the bound {@link VideoHost}.
 */
@KeepAlive
@ParametersAreNonnullByDefault
public class AdVideoUnderlay extends FrameLayout implements AdVideoListener {
  private final VideoHost host;
  private String src;
  private String[] srcUrls;
  private final ProgressPoller progressPoller;
  /**
   * True only while this view itself added the keep-screen-on flag, so clearKeepScreenOn never
   * removes a flag it did not add.
   */
  private boolean keepScreenOnSet;
  /**
   * Whether the window already had the flag when playback started; if so, this view leaves it
   * alone.
   */
  private boolean keepScreenOnWasSet;
  @Nullable
  private AdVideoPlayerView videoPlayerView;
  private final FrameLayout videoContainer;
  /**
   * Last position in ms reported as timeupdate; copied into positionOnPause whenever the poller is
   * paused.
   */
  private long lastPlaybackPosition;
  private boolean playing;
  /**
   * Non-zero once a pause is recorded after playback passed 0 ms; onPrepared then skips
   * canplaythrough.
   */
  private long positionOnPause;
  /**
   * Longest allowed frame grab in ms before the spinner is switched off for this view.
   */
  private final long spinnerJankThreshold;
  private boolean spinnerEnabled;
  private ImageView spinnerView;
  /**
   * Down-scaled frame buffer, sized in onSurfaceResized and filled in onSurfaceUpdated; null while
   * the spinner is off.
   */
  private Bitmap spinnerBitmap;
  /**
   * Set once a grab has filled spinnerBitmap and reset when the bitmap is reallocated, so a blank
   * bitmap is never shown.
   */
  private boolean spinnerFrameReady;
  private final Ticker ticker;

  /**
   * @param host needs to be non null
   * @throws NullPointerException if you do not pass in a valid host or a proper context instance
   */
  public AdVideoUnderlay(Context context, VideoHost host, int playbackSource, boolean shouldUseNudge, Ticker ticker, VideoFlags videoFlags) {
    super(context);
    this.host = host;
    this.ticker = ticker;
    videoContainer = new FrameLayout(context);
    addView(videoContainer, new FrameLayout.LayoutParams(-1, -1));
    // Checked first because the player comes from the provider held by this dependency provider.
    Preconditions.checkNotNull(host.getAdManagerDependencyProvider());
    videoPlayerView =
        host.getAdManagerDependencyProvider().adVideoPlayerViewProvider
            .newAdVideoPlayerView(
                context,
                host,
                playbackSource,
                shouldUseNudge,
                ticker,
                videoFlags);

    if (videoPlayerView != null) {
      videoContainer.addView(videoPlayerView, new FrameLayout.LayoutParams(-1, -1, 17));
      // Added after the player so the label sits above it in the container.
      if ((boolean) AdGlobalSettings.getInstance().get(AdFlags.WATERMARK_ENABLED)) {
        addWatermark();
      }
    }

    spinnerView = new ImageView(context);
    spinnerJankThreshold = AdGlobalSettings.getInstance().get(AdFlags.SPINNER_JANK_THRESHOLD);
    spinnerEnabled = AdGlobalSettings.getInstance().get(AdFlags.SPINNER_ENABLED);

    // Records whether the spinner started enabled; onSurfaceUpdated may later add a jank entry
    // with the grab time.
    if (this.ticker != null) {
      this.ticker.putParam("spinner_used", spinnerEnabled ? "1" : "0");
    }

    progressPoller = new ProgressPoller(this);

    // Only a real player gets this view as listener; without one, the host learns of the failure
    // through an error event.
    if (videoPlayerView != null) {
      videoPlayerView.setListener(this);
    }

    if (videoPlayerView == null) {
      onError("AdVideoUnderlay Error", "Allocating player failed.");
    }
  }

  public AdVideoPlayerView getVideoPlayer() {
    return videoPlayerView;
  }

  /**
   * A zero width or height is ignored and the old bounds stay. Otherwise the container is sized
   * and offset by margins, e.g. (10, 20, 640, 360) places a 640x360 player 10 px right and 20 px
   * down.
   */
  public void setVideoBounds(int x, int y, int width, int height) {
    if (width == 0 || height == 0) {
      return;
    }

    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
    layoutParams.setMargins(x, y, 0, 0);
    videoContainer.setLayoutParams(layoutParams);
    requestLayout();
  }

  public void setSrc(String src, String[] srcUrls) {
    this.src = src;
    this.srcUrls = srcUrls;
  }

  public void touchMove(float x, float y) {
    if (videoPlayerView != null) {
      videoPlayerView.touchMove(x, y);
    }
  }

  /**
   * Needs setSrc first; with an empty or null src the host gets a no_src event instead of a load.
   */
  public void load() {
    if (videoPlayerView == null) {
      return;
    }
    if (!TextUtils.isEmpty(src)) {
      videoPlayerView.setVideoPath(src, srcUrls);
    } else {
      dispatchEvent("no_src");
    }
  }

  public void pause() {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.pause();
  }

  public void stop() {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.stop();
  }

  public void play() {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.play();
  }

  public void seekTo(int millis) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.seekTo(millis);
  }

  public void mute() {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.mute();
  }

  public void unmute() {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.unmute();
  }

  public void setVolume(float volume) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setVolume(volume);
  }

  public void setLowWaterMark(int lowWaterMarkMillis) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setLowWaterMark(lowWaterMarkMillis);
  }

  public void setHighWaterMark(int highWaterMarkMillis) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setHighWaterMark(highWaterMarkMillis);
  }

  public void setBufferForPlayback(int bufferForPlaybackMillis) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setBufferForPlayback(bufferForPlaybackMillis);
  }

  public void setBufferForPlaybackAfterRebuffer(int bufferForPlaybackAfterRebufferMillis) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setBufferForPlaybackAfterRebuffer(bufferForPlaybackAfterRebufferMillis);
  }

  public void setSocketReceiveBufferSize(int socketReceiveBufferSize) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.setSocketReceiveBufferSize(socketReceiveBufferSize);
  }

  @TargetApi(14)
  public void sendTouchEvent(MotionEvent event) {
    if (videoPlayerView == null) {
      return;
    }
    videoPlayerView.dispatchTouchEvent(event);
  }

  /**
   * Overlays the name of the player in use on top of the video.
   */
  @TargetApi(14)
  public void addWatermark() {
    // Each call adds another label; the constructor calls it once, when the watermark flag is on.
    if (videoPlayerView == null) {
      return;
    }
    Context context = videoPlayerView.getContext();
    TextView watermarkView = new TextView(context);
    watermarkView.setText("AdMob - " + String.valueOf(videoPlayerView.getPlayerName()));
    watermarkView.setTextColor(Color.RED);
    watermarkView.setBackgroundColor(Color.YELLOW);
    videoContainer.addView(watermarkView, new FrameLayout.LayoutParams(-2, -2, 17));
    videoContainer.bringChildToFront(watermarkView);
  }

  @Override
  public void onSurfaceCreated() {
    // Polling resumes at once, while the runnable runs later through the UI thread handler.
    progressPoller.resume();
    UiThreadUtil.handler.post(new SurfaceCreatedRunnable(this));
  }

  @Override
  public void onPrepared() {
    if (videoPlayerView == null) {
      return;
    }
    // Example: getDuration of 12500 gives duration 12.5. Sent only when no pause position was
    // recorded, so re-preparing after a pause mid-video does not repeat it.
    if (positionOnPause == 0) {
      float duration = videoPlayerView.getDuration() / 1000f;
      int videoWidth = videoPlayerView.getVideoWidth();
      int videoHeight = videoPlayerView.getVideoHeight();
      dispatchEvent(
          "canplaythrough",
          "duration",
          String.valueOf(duration),
          "videoWidth",
          String.valueOf(videoWidth),
          "videoHeight",
          String.valueOf(videoHeight));
    }
  }

  @Override
  public void onPlaying() {
    // The flag is read only while this view has not set it; if the window already had it,
    // keepScreenOnSet stays false and later calls read it again.
    if (host.getActivityContext() != null && !keepScreenOnSet) {
      int flags = host.getActivityContext().getWindow().getAttributes().flags;
      // 0x80 is the same bit as the 128 added below and cleared in clearKeepScreenOn.
      keepScreenOnWasSet = (flags & 0x80) != 0;
      if (!keepScreenOnWasSet) {
        host.getActivityContext().getWindow().addFlags(128);
        keepScreenOnSet = true;
      }
    }
    playing = true;
  }

  @Override
  public void onPaused() {
    dispatchEvent("pause");
    clearKeepScreenOn();
    playing = false;
  }

  @Override
  public void onCompleted() {
    dispatchEvent("ended");
    clearKeepScreenOn();
  }

  @Override
  public void onError(String what, @Nullable String extra) {
    // extra may be null; dispatchEvent stores it as a null map value.
    dispatchEvent("error", "what", what, "extra", extra);
  }

  /**
   * Shows the last grabbed frame in place of the destroyed surface.
   */
  @Override
  public void onSurfaceDestroyed() {
    // Shown only if a grab succeeded and the spinner is not already in the container, since a view
    // can have only one parent.
    if (spinnerFrameReady && spinnerBitmap != null && !isSpinnerAttached()) {
      spinnerView.setImageBitmap(spinnerBitmap);
      spinnerView.invalidate();
      videoContainer.addView(spinnerView, new FrameLayout.LayoutParams(-1, -1));
      videoContainer.bringChildToFront(spinnerView);
    }
    progressPoller.pause();
    // Kept so onPrepared can tell a resumed video from a fresh one.
    positionOnPause = lastPlaybackPosition;
    UiThreadUtil.handler.post(new SurfaceDestroyedRunnable(this));
  }

  /**
   * Stops polling and the player and restores the window flag, but keeps the player object;
   * finalize later hands it to PlayerReleaser on FutureExecutors.executor.
   */
  public void destroy() {
    progressPoller.pause();
    if (videoPlayerView != null) {
      videoPlayerView.stop();
    }
    clearKeepScreenOn();
  }

  @Override
  public void finalize() throws Throwable {
    try {
      progressPoller.pause();
      if (videoPlayerView != null) {
        FutureExecutors.executor.execute(PlayerReleaser.create(videoPlayerView));
      }
    } finally {
      super.finalize();
    }
  }

  /**
   * Reports only changed positions above zero. After 1000 ms, a reading of 1500 sends time 1.5; a
   * repeated 1500 or a 0 sends nothing and leaves lastPlaybackPosition unchanged.
   */
  final void updatePlaybackPosition() {
    if (videoPlayerView == null) {
      return;
    }
    long currentPosition = videoPlayerView.getCurrentPosition();
    if (lastPlaybackPosition != currentPosition && currentPosition > 0) {
      dispatchEvent("timeupdate", "time", String.valueOf(currentPosition / 1000f));
      lastPlaybackPosition = currentPosition;
    }
  }

  @Override
  public void onSurfaceUpdated() {
    // The frozen frame stays over the video until playback has resumed and a new frame arrives.
    if (playing && isSpinnerAttached()) {
      videoContainer.removeView(spinnerView);
    }

    if (spinnerBitmap != null) {
      // Each grab is timed with elapsed realtime; a single grab over spinnerJankThreshold turns
      // the spinner off for the rest of this view's life.
      long startTime = AdServices.getClock().elapsedRealtime();
      if (videoPlayerView.getBitmap(spinnerBitmap) != null) {
        spinnerFrameReady = true;
      }
      long timeTaken = AdServices.getClock().elapsedRealtime() - startTime;

      if (AdLog.isVerbose()) {
        StringBuilder sb = new StringBuilder(46);
        sb.append("Spinner frame grab took ").append(timeTaken).append("ms");
        AdLog.v(sb.toString());
      }

      if (timeTaken > spinnerJankThreshold) {
        AdLog.warn("Spinner frame grab crossed jank threshold! Suspending spinner.");
        // With the bitmap cleared, no more grabs happen here, and with spinnerEnabled false,
        // onSurfaceResized will not allocate a new bitmap.
        spinnerEnabled = false;
        spinnerBitmap = null;
        if (ticker != null) {
          ticker.putParam("spinner_jank", Long.toString(timeTaken));
        }
      }
    }
  }

  @Override
  public void onSurfaceResized(int width, int height) {
    if (spinnerEnabled) {
      // Example: width 1080 with a divisor of 4 gives 270; width 3 gives 0, raised to 1 because a
      // bitmap needs a positive size. A divisor of 0 throws ArithmeticException.
      int bitmapWidth = Math.max(width / (int) AdGlobalSettings.getInstance().get(AdFlags.SPINNER_DIVISOR), 1);
      int bitmapHeight = Math.max(height / (int) AdGlobalSettings.getInstance().get(AdFlags.SPINNER_DIVISOR), 1);

      // Reallocates only when the scaled size changes, so a resize to the same scaled size keeps
      // the last grabbed frame.
      if (spinnerBitmap == null
          || spinnerBitmap.getWidth() != bitmapWidth
          || spinnerBitmap.getHeight() != bitmapHeight) {
        spinnerBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        spinnerFrameReady = false;
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // Uses the same pause bookkeeping as surface and visibility loss.
    if (hasWindowFocus) {
      progressPoller.resume();
    } else {
      progressPoller.pause();
      positionOnPause = lastPlaybackPosition;
    }

    // The event is posted rather than sent inline, so it reaches the host through the UI handler
    // after this callback returns.
    UiThreadUtil.handler.post(() -> dispatchEvent("windowFocusChanged", "hasWindowFocus", String.valueOf(hasWindowFocus)));
  }

  private final boolean isSpinnerAttached() {
    return spinnerView.getParent() == null ? false : true;
  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    boolean isWindowVisible;
    if (visibility == VISIBLE) {
      isWindowVisible = true;
      progressPoller.resume();
    } else {
      isWindowVisible = false;
      progressPoller.pause();
      positionOnPause = lastPlaybackPosition;
    }

    // Any visibility other than VISIBLE counts as hidden.
    UiThreadUtil.handler.post(new WindowVisibilityRunnable(this, isWindowVisible));
  }

  /**
   * Args are read as key, value pairs: ("what", "x", "extra", null) gives {event, what=x,
   * extra=null}. A trailing key with no value is dropped, a repeated key keeps the later value,
   * and an "event" key in args would overwrite the event name.
   */
  final void dispatchEvent(String event, String... args) {
    Map<String, String> hashMap = new HashMap<>();
    hashMap.put("event", event);
    String key = null;
    for (String arg : args) {
      if (key == null) {
        key = arg;
        continue;
      }
      hashMap.put(key, arg);
      key = null;
    }
    host.dispatchAfmaEvent("onVideoEvent", hashMap);
  }

  /**
   * Clears the keep-screen-on flag of the host's activity window if this view set it.
   */
  private final void clearKeepScreenOn() {
    // Without an activity there is no window to change, so the flag state is left as it is.
    if (host.getActivityContext() == null) {
      return;
    }
    if (keepScreenOnSet && !keepScreenOnWasSet) {
      host.getActivityContext().getWindow().clearFlags(128);
      keepScreenOnSet = false;
    }
  }


  /**
   * Static helpers send events for a host without an underlay, under the same onVideoEvent name.
   */
  public static void sendNoVideoEvent(VideoHost videoHost) {
    HashMap<String,String> event = new HashMap<>();
    event.put("event", "no_video_view");
    videoHost.dispatchAfmaEvent("onVideoEvent", event);
  }

  /**
   * The caller's map is stored by reference under mimeTypes.
   */
  public static void sendDecoderPropertiesEvent(
      VideoHost videoHost,
      Map<String, List<Map<String, Object>>> eventData) {
    Map<String, Object> event = new HashMap<>();
    event.put("event", "decoderProps");
    event.put("mimeTypes", eventData);
    videoHost.dispatchAfmaEvent("onVideoEvent", event);

  }

  /**
   * Uses the same decoderProps event, with an error key in place of mimeTypes.
   */
  public static void sendDecoderPropertiesError(VideoHost videoHost, String errorMessage) {
    Map<String, Object> event = new HashMap<>();
    event.put("event", "decoderProps");
    event.put("error", errorMessage);
    videoHost.dispatchAfmaEvent("onVideoEvent", event);
  }
}
