/*
 * Callbacks a video player view uses to report playback state, errors, and surface and window
 * changes to its listener; onError carries a description and an optional extra detail.
 */
package com.google.android.gms.ads.internal.video;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Listener to be notified of video player state changes.
 */
@ParametersAreNonnullByDefault
public interface AdVideoListener {
  void onSurfaceCreated();

  void onPrepared();

  void onPlaying();

  void onPaused();

  void onCompleted();

  void onError(String what, @Nullable String extra);

  void onSurfaceDestroyed();

  void onSurfaceUpdated();

  void onSurfaceResized(int width, int height);

  void onWindowVisibilityChanged(int visibility);
}
