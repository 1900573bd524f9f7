package com.google.android.gms.ads.internal.util.future;

import javax.annotation.Nullable;

/**
 * Callback invoked when the future it is attached to completes.
 *
 * @param <V> the return type of the attached future
 */
public interface FutureCallback<V> {

  /**
   * Successful completion of a future
   *
   * @param result the returned value from the future
   */
  void onSuccess(@Nullable V result);

  /**
   * Future produced an exception or did not complete
   *
   * @param t the failure produced by the future
   */
  void onFailure(Throwable t);
}
