package com.google.android.gms.ads.internal.util.future;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Similarly to {@link Future} this allows you to get a result of an actions, possibly in the future.
 * However the difference here is you can register a method to be invoked upon the result being available.
 */
public interface ListenableFuture<A> extends Future<A> {

  /**
   * @param runnable the runnable to run when the future completes
   * @param executor the target executor to run on, the workqueue used to run the {@link Runnable}
   */
  void addListener(Runnable runnable, Executor executor);
}
