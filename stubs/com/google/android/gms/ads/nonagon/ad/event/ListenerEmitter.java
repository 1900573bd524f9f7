// Stand-in for the ads service's event emitter base: calls each listener on its executor.
package com.google.android.gms.ads.nonagon.ad.event;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class ListenerEmitter<L> {
    /** One call on a listener. */
    protected interface Event<L> {
        void emit(L listener) throws Exception;
    }

    private final Set<ListenerPair<L>> listeners = new LinkedHashSet<>();

    public synchronized void addListener(L listener, Executor executor) {
        listeners.add(new ListenerPair<>(listener, executor));
    }

    public synchronized void addListeners(Set<ListenerPair<L>> pairs) {
        listeners.addAll(pairs);
    }

    protected synchronized void emit(Event<L> event) {
        for (ListenerPair<L> pair : listeners) {
            pair.executor.execute(() -> {
                try {
                    event.emit(pair.listener);
                } catch (Exception e) {
                    com.google.android.gms.ads.internal.util.zze.zzc("Event listener failed.", e);
                }
            });
        }
    }
}
