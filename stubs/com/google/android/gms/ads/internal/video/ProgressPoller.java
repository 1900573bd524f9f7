// Stand-in for the ads service's playback progress poller: updates the underlay's position every 250 ms while resumed.
package com.google.android.gms.ads.internal.video;

import com.google.android.gms.ads.internal.util.UiThreadUtil;

final class ProgressPoller implements Runnable {
    private final AdVideoUnderlay underlay;
    private boolean running;

    ProgressPoller(AdVideoUnderlay underlay) {
        this.underlay = underlay;
    }

    public void pause() {
        running = false;
        UiThreadUtil.handler.removeCallbacks(this);
    }

    public void resume() {
        if (!running) {
            running = true;
            UiThreadUtil.handler.postDelayed(this, 250);
        }
    }

    @Override
    public void run() {
        if (running) {
            underlay.updatePlaybackPosition();
            UiThreadUtil.handler.postDelayed(this, 250);
        }
    }
}
