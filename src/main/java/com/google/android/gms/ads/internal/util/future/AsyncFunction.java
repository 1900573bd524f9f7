package com.google.android.gms.ads.internal.util.future;

/**
 * Function that asynchronously transforms an input into a {@link ListenableFuture}.
 */
public interface AsyncFunction<T,R> {
  /**
   * Implementations may fail by throwing here instead of returning a future.
   */
  ListenableFuture<R> apply(T input) throws Exception;
}
