package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;

/**
 * Presents the interstitial ad for display.
 */
public interface InterstitialShower {

    /**
     * Shows the interstitial overlay.
     *
     * @param immersiveMode Whether the overlay should be shown in immersive mode.
     * @param context       Context to show the overlay from.
     */
    void show(boolean immersiveMode, Context context);
}
