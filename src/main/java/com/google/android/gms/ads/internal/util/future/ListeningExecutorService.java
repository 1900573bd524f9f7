package com.google.android.gms.ads.internal.util.future;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * This can be used as a replacement for {@link ExecutorService} when you are wanting to register
 * a listener on a reference to work that you want to push onto a workqueue.
 * This has the same characteristics as a {@link ExecutorService} to push a {@link Runnable}.
 * Yet by pushing a {@link Runnable} or a {@link Callable} you will get a reference and then
 * you can register a method to be invoked when the work completes.
 */
public interface ListeningExecutorService extends ExecutorService {

  /**
   * Accepts a Runnable to run in Execution Service
   * @param runnable non null Runnable
   * @return reference that will be completed when function returns
   */
  ListenableFuture<?> submit(Runnable runnable);

  /**
   * Accepts a {@link Runnable} and a result
   * @param runnable runnable to pass off
   * @param result the result that when the runnable passes this back
   * @param <T> A type reference instance
   * @return the result, in {@link ListenableFuture} correlated to the call site
   */
  @Override
  <T> ListenableFuture<T> submit(Runnable runnable, T result);

  /**
   * Accepts a reference to work that we want to execute asynchronously
   * @param callable the work to execute
   * @param <T> the return type of the work
   * @return the result of the work in a {@link ListenableFuture}
   */
  @Override
  <T> ListenableFuture<T> submit(Callable<T> callable);
}
