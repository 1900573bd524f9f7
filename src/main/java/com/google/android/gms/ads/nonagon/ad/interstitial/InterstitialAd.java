/*
 * Wraps a loaded interstitial so callers can check whether it may be displayed and then display
 * it. show emits the show event, hands the overlay to the injected InterstitialShower with the
 * stored context, and records that it ran. canShow reads that record, so it answers false after a
 * completed show. show itself does not consult canShow, so callers must check canShow first.
 * canShow can also refuse on its own: when a flag is on and a check on the context reports true,
 * it logs a warning and may report the query id to the exposure handler. isClosed defers to the
 * injected close checker.
 */
package com.google.android.gms.ads.nonagon.ad.interstitial;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzy;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.ads.nonagon.ad.common.Ad;
import com.google.android.gms.ads.nonagon.ad.event.AdLifecycleEmitter;
import com.google.android.gms.ads.nonagon.ad.event.InterstitialAdShowEventEmitter;
import com.google.android.gms.internal.ads.zzakg;
import com.google.android.gms.internal.ads.zzvi;

/**
 * Usage: the {@link InterstitialAd} is shown by calling {@link #show(boolean)}.
 */
public class InterstitialAd extends Ad {

    private final Context                                          context;
    private final com.google.android.gms.ads.nonagon.ad.common.zzn closeChecker;
    private final zzakg                                            exposureHandler;

    /**
     * Flips to true only at the end of show and is never reset, so canShow stays false for the
     * rest of this instance's life.
     */
    private boolean shown = false;

    private final InterstitialAdShowEventEmitter showEventEmitter;
    private final InterstitialShower             shower;

    InterstitialAd(Context context,
                   AdLifecycleEmitter adLifecycleEmitter,
                   InterstitialAdShowEventEmitter showEventEmitter,
                   InterstitialShower shower,
                   com.google.android.gms.ads.nonagon.ad.common.zzn closeChecker,
                   zzakg exposureHandler) {
        this.context = context;
        this.adLifecycleEmitter = adLifecycleEmitter;
        this.showEventEmitter = showEventEmitter;
        this.shower = shower;
        this.closeChecker = closeChecker;
        this.exposureHandler = exposureHandler;
    }

    /**
     * Shows the interstitial overlay.
     *
     * @param immersiveMode Whether the overlay should be shown in immersive mode.
     */
    public void show(boolean immersiveMode) {
        // The show event goes out before the overlay is handed over. shown is set last, so if
        // shower.show throws, the flag stays false and canShow can still return true.
        showEventEmitter.onInterstitialAdShow();
        shower.show(immersiveMode, context);
        shown = true;
    }

    public AdLifecycleEmitter adLifecycleEmitter() {
        return adLifecycleEmitter;
    }

    public boolean isClosed() {
        return closeChecker.isClosed();
    }

    /**
     * Public API: return true if the interstitial can be shown.
     */
    public boolean canShow() {
        // When the flag is set, refuse to show while the app is not in the foreground.
        if (zzy.zzqj().zzd(zzvi.zzckb).booleanValue()) {
            zzn.zzku();
            if (zzm.zzah(context)) {
                zze.zzdi("It is not recommended to show an interstitial when app is not in foreground.");
                // A second flag decides whether the refusal is also reported, keyed by the
                // response's query id.
                if (zzy.zzqj().zzd(zzvi.zzckc).booleanValue()) {
                    exposureHandler.zzeh(transaction.response.commonConfiguration.gwsQueryId);
                }
                return false;
            }
        }
        return !shown;
    }
}
