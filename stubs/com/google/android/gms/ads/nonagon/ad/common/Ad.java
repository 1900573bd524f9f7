// Stand-in for the ads service's loaded ad base: its lifecycle emitter and the transaction it came from.
package com.google.android.gms.ads.nonagon.ad.common;

import com.google.android.gms.ads.nonagon.ad.event.AdLifecycleEmitter;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;

public abstract class Ad {
    protected AdLifecycleEmitter adLifecycleEmitter;
    protected ServerTransaction transaction;

    public void setTransaction(ServerTransaction transaction) {
        this.transaction = transaction;
    }
}
