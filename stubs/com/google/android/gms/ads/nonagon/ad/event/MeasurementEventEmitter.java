// Stand-in for the ads service's measurement (viewability) emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import android.view.View;
import java.util.concurrent.Executor;

public class MeasurementEventEmitter extends ListenerEmitter<MeasurementEventEmitter.ViewabilityListener> {
    /** Told when the tracked view's visibility changes. */
    public interface ViewabilityListener {
        void onViewabilityChanged(boolean visible);
    }

    private boolean visible;

    public void zza(ViewabilityListener listener, Executor executor) {
        addListener(listener, executor);
    }

    /** Watches the view: each layout that changes whether it is shown is told to the listeners. */
    public void attachTo(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            boolean shown = view.isShown();
            if (shown != visible) {
                visible = shown;
                emit(listener -> listener.onViewabilityChanged(shown));
            }
        });
    }
}
