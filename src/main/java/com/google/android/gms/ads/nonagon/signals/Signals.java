package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.internal.ads.zzvi;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Gets a bunch of {@code Signal}s. */
public class Signals<T> {
  private final Executor executor;
  private final Set<SignalSource<? extends Signal<T>>> signalSources;

  public Signals(Executor executor, Set<SignalSource<? extends Signal<T>>> signalSources) {
    this.executor = executor;
    this.signalSources = signalSources;
  }

  /**
   * Mutates and returns the same content instance. Signals are composed in the set's iteration
   * order, so a later signal can overwrite what an earlier one wrote.
   */
  public ListenableFuture<T> getSignals(final T content) {
    // First, we iterate the set of all SignalSources and request a signal from each of them,
    // storing the list of the potential signal futures.
    final List<ListenableFuture<? extends Signal<T>>> signalFutures =
        new ArrayList<>(signalSources.size());
    for (final SignalSource<? extends Signal<T>> signalSource : signalSources) {
      ListenableFuture<? extends Signal<T>> signalFuture = signalSource.produce();
      // When the flag is enabled, attach a listener that gets the source and its start time.
      if (com.google.android.gms.ads.internal.client.zzy.zzqj().zzd(zzvi.zzclw).booleanValue()) {
        // The start time is taken after produce() returns, so it leaves out the time spent inside
        // produce itself.
        final long currentTimeMillis = zzn.zzlb().elapsedRealtime();
        signalFuture.addListener(new zzcw(signalSource, currentTimeMillis),
            com.google.android.gms.ads.internal.util.future.zzy.zzdpm);
      }
      signalFutures.add(signalFuture);
    }
    // Wait for all signal futures to finish and then compose every loaded signal into the
    // content.
    ListenableFuture<T> signalDerivationFuture = zzf.zzh(signalFutures).zza(new Callable<T>() {
      @Override
      public T call() throws Exception {
        // Now that the signals are loaded, we can derive the quality signals using
        // all the signals.
        for (ListenableFuture<? extends Signal<T>> signalFuture : signalFutures) {
          try {
            Signal<T> signal = signalFuture.get();
            // A null signal means the source has nothing to add; it is skipped, not treated as an
            // error.
            if (signal == null) {
              continue;
            }

            signal.compose(content);
          } catch (InterruptedException | ExecutionException e) {
            zze.zzc("Derive quality signals error.", e);
            throw new Exception(e);
          }
        }
        return content;
      }
    }, executor);
    return signalDerivationFuture;
  }
}
