// Stand-in for the ads service's ad refresh emitter.
package com.google.android.gms.ads.nonagon.ad.event;

import com.google.android.gms.ads.internal.RefreshTimerController;

public class AdRefreshEventEmitter extends ListenerEmitter<RefreshTimerController> implements RefreshTimerController {
    @Override
    public void pauseRefreshTimer() {
        emit(RefreshTimerController::pauseRefreshTimer);
    }

    @Override
    public void resumeRefreshTimer() {
        emit(RefreshTimerController::resumeRefreshTimer);
    }

    @Override
    public void forceRefresh() {
        emit(RefreshTimerController::forceRefresh);
    }
}
