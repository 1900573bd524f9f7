package com.google.android.gms.ads.nonagon.signals;

/**
 * An individual signal.
 * @param <T> The type of the object the signal is composed into.
 */
public interface Signal<T> {
  /**
   * Writes this signal into content in place; nothing is returned.
   */
  void compose(T content);
}
