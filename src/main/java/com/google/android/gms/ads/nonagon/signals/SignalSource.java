package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;

/**
 * Implementations are responsible for producing a signal asynchronously.
 * @param <S> The {@link Signal} this source is responsible for producing.
 */
public interface SignalSource<S extends Signal> {
  /**
   * Signals skips a null result, and a failed future fails the whole batch.
   */
  ListenableFuture<S> produce();
}
