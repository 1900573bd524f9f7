// Stand-in for the ads service's future helpers: callbacks, async transforms, immediate futures, combiners.
package com.google.android.gms.ads.internal.util.future;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class zzf {
    /** Calls the callback with the future's result (or failure) on the executor. */
    public static <V> void zza(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        future.addListener(() -> {
            V value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /** The future of applying the function (on the executor) to the input future's result. */
    public static <I, O> ListenableFuture<O> zza(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> function,
            Executor executor) {
        SettableFuture<O> output = SettableFuture.create();
        zza(input, new FutureCallback<I>() {
            @Override
            public void onSuccess(I result) {
                try {
                    ListenableFuture<? extends O> next = function.apply(result);
                    zza(next, new FutureCallback<O>() {
                        @Override
                        public void onSuccess(O value) {
                            output.set(value);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            output.setException(t);
                        }
                    }, zzy.zzdpm);
                } catch (Throwable t) {
                    output.setException(t);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                output.setException(t);
            }
        }, executor);
        return output;
    }

    public static <V> ListenableFuture<V> zzi(V value) {
        SettableFuture<V> future = SettableFuture.create();
        future.set(value);
        return future;
    }

    public static Combiner zzh(List<? extends ListenableFuture<?>> futures) {
        return new Combiner(futures);
    }

    /** Runs a task once all the futures are done. */
    public static final class Combiner {
        private final List<? extends ListenableFuture<?>> futures;

        Combiner(List<? extends ListenableFuture<?>> futures) {
            this.futures = futures;
        }

        public <T> ListenableFuture<T> zza(Callable<T> task, Executor executor) {
            SettableFuture<T> output = SettableFuture.create();
            Runnable run = () -> {
                try {
                    output.set(task.call());
                } catch (Throwable t) {
                    output.setException(t);
                }
            };
            AtomicInteger left = new AtomicInteger(futures.size());
            if (futures.isEmpty()) {
                executor.execute(run);
            }
            for (ListenableFuture<?> future : futures) {
                future.addListener(() -> {
                    if (left.decrementAndGet() == 0) {
                        executor.execute(run);
                    }
                }, zzy.zzdpm);
            }
            return output;
        }
    }
}
