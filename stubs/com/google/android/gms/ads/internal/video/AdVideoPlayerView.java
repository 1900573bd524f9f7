// Stand-in for the ads service's video player view: a texture view that keeps the player's state and reports it (decodes nothing).
package com.google.android.gms.ads.internal.video;

import android.content.Context;
import android.view.TextureView;

public class AdVideoPlayerView extends TextureView {
    private AdVideoListener listener;
    private String path;
    private boolean playing;
    private boolean muted;
    private float volume = 1f;
    private int position;
    private int lowWaterMark;
    private int highWaterMark;
    private int bufferForPlayback;
    private int bufferForPlaybackAfterRebuffer;
    private int socketReceiveBufferSize;

    public AdVideoPlayerView(Context context) {
        super(context);
    }

    public String getPlayerName() {
        return "AdVideoPlayerView";
    }

    public void setListener(AdVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoPath(String path, String[] alternatives) {
        this.path = path;
        this.position = 0;
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public void play() {
        playing = true;
        if (listener != null) {
            listener.onPlaying();
        }
    }

    public void pause() {
        playing = false;
        if (listener != null) {
            listener.onPaused();
        }
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void seekTo(int millis) {
        position = millis;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void mute() {
        muted = true;
    }

    public void unmute() {
        muted = false;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void touchMove(float x, float y) {
    }

    public void setLowWaterMark(int millis) {
        lowWaterMark = millis;
    }

    public void setHighWaterMark(int millis) {
        highWaterMark = millis;
    }

    public void setBufferForPlayback(int millis) {
        bufferForPlayback = millis;
    }

    public void setBufferForPlaybackAfterRebuffer(int millis) {
        bufferForPlaybackAfterRebuffer = millis;
    }

    public void setSocketReceiveBufferSize(int size) {
        socketReceiveBufferSize = size;
    }
}
