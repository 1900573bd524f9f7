// Stand-in for the ads service's listener pair: a listener and the executor it is called on.
package com.google.android.gms.ads.nonagon.ad.event;

import java.util.concurrent.Executor;

public class ListenerPair<L> {
    public final L listener;
    public final Executor executor;

    public ListenerPair(L listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    public static <L> ListenerPair<L> of(L listener, Executor executor) {
        return new ListenerPair<>(listener, executor);
    }
}
