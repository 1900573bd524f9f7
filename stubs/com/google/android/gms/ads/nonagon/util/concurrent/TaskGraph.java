// Stand-in for the ads service's task graph: named chains of async steps, with timeouts.
package com.google.android.gms.ads.nonagon.util.concurrent;

import com.google.android.gms.ads.internal.util.future.AsyncFunction;
import com.google.android.gms.ads.internal.util.future.FutureCallback;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.future.zzy;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskGraph {
    private final ScheduledExecutorService scheduler;
    private final Executor executor;

    public TaskGraph(ScheduledExecutorService scheduler, Executor executor) {
        this.scheduler = scheduler;
        this.executor = executor;
    }

    public <I> Task<I> begin(String name, ListenableFuture<I> input) {
        return new Task<>(name, input);
    }

    public final class Task<I> {
        private final String name;
        private final ListenableFuture<I> future;

        Task(String name, ListenableFuture<I> future) {
            this.name = name;
            this.future = future;
        }

        public <O> Task<O> transformAsync(AsyncFunction<? super I, ? extends O> function) {
            return new Task<>(name, zzf.zza(future, function, executor));
        }

        public Task<I> withTimeout(long timeout, TimeUnit unit) {
            SettableFuture<I> output = SettableFuture.create();
            zzf.zza(future, new FutureCallback<I>() {
                @Override
                public void onSuccess(I result) {
                    output.set(result);
                }

                @Override
                public void onFailure(Throwable t) {
                    output.setException(t);
                }
            }, zzy.zzdpm);
            scheduler.schedule(() -> output.setException(
                    new TimeoutException(name + " timed out after " + timeout + " " + unit.name().toLowerCase())), timeout, unit);
            return new Task<>(name, output);
        }

        public ListenableFuture<I> end() {
            return future;
        }
    }
}
