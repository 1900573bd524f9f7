package com.google.android.gms.ads.internal.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;

import com.google.android.gms.internal.ads.zzzc;

/**
 * Calculates the combined volume from the player's volume, mute state and audio focus,
 * and notifies a listener when it changes.
 */
@zzzc
@TargetApi(14)
public class VideoVolumeMixin implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private final OnUpdateVolumeListener listener;
    private float volume = 1.0f;
    private boolean muted;
    private boolean hasAudioFocus;
    private boolean playing;

    /**
     * Default constructor.
     *
     * @param context Android {@link Context}.
     * @param listener Listener to call when the volume is updated.
     */
    public VideoVolumeMixin(Context context, OnUpdateVolumeListener listener) {
        // The manager may be null; the focus calls below are then skipped and focus is never
        // gained.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /**
     * Sets whether the stream is muted.
     *
     * @param muted {@code true} if the stream should be muted, {@code false} otherwise.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        updateAudioFocus();
    }

    /**
     * Sets the current volume.
     *
     * @param volume Volume of the stream between 0 and 1.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        updateAudioFocus();
    }

    /**
     * Gets the current volume.
     *
     * @return Volume from 0 to 1.
     */
    public float getVolume() {
        // The effective volume is zero when muted or without focus; for example, 0.5 unmuted with
        // focus gives 0.5, and 0.5 muted gives 0.
        float volume = muted ? 0f : this.volume;
        return hasAudioFocus ? volume : 0f;
    }

    /**
     * Notifies that video has started playing.
     */
    public void onStartPlaying() {
        playing = true;
        updateAudioFocus();
    }

    /**
     * Notifies that video has stopped playing.
     */
    public void onStopPlaying() {
        playing = false;
        updateAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Gain constants are positive and loss constants, including transient and ducking losses,
        // are negative, so any loss silences the output.
        hasAudioFocus = focusChange > 0;
        listener.onUpdateVolume();
    }

    /**
     * Requests or abandons audio focus.
     */
    private final void updateAudioFocus() {
        // Focus is wanted only while playing, unmuted, with volume above zero.
        boolean shouldPlayAudio = playing && !muted && volume > 0f;
        if (shouldPlayAudio && !hasAudioFocus) {
            if (audioManager != null && !hasAudioFocus) {
                hasAudioFocus = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            // The listener is called even when the request is denied, so the volume is recomputed
            // either way.
            listener.onUpdateVolume();
        } else if (!shouldPlayAudio && hasAudioFocus) {
            if (audioManager != null && hasAudioFocus) {
                // Focus is kept only if abandoning it failed.
                hasAudioFocus = audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_FAILED;
            }
            listener.onUpdateVolume();
        }
    }

    /**
     * Receives volume updates from the {@code VideoVolumeMixin}.
     */
    interface OnUpdateVolumeListener { void onUpdateVolume(); }
}
