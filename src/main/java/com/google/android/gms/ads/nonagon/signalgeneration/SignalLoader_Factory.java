/*
 * Builds SignalLoader instances for the dependency graph from an executor holder and a
 * RemoteSignalsClientTask holder. get() and provideInstance read both holders on every call and
 * construct a new loader each time. create only wraps the holders, and newSignalLoader bypasses
 * them and takes ready values.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.ads.nonagon.load.RemoteSignalsClientTask;
import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdm;

import java.util.concurrent.Executor;

public final class SignalLoader_Factory implements zzbda<SignalLoader> {
  private final zzbdm<Executor> executorProvider;
  private final zzbdm<RemoteSignalsClientTask> remoteSignalsClientTaskProvider;

  public SignalLoader_Factory(zzbdm<Executor> executorProvider, zzbdm<RemoteSignalsClientTask> remoteSignalsClientTaskProvider) {
    this.executorProvider = executorProvider;
    this.remoteSignalsClientTaskProvider = remoteSignalsClientTaskProvider;
  }

  @Override
  public SignalLoader get() {
    return provideInstance(executorProvider, remoteSignalsClientTaskProvider);
  }

  public static SignalLoader provideInstance(zzbdm<Executor> executorProvider, zzbdm<RemoteSignalsClientTask> remoteSignalsClientTaskProvider) {
    // The executor is read before the remote task. A new loader is made on every call, so a caller
    // that needs one shared loader must keep it itself.
    return new SignalLoader(executorProvider.get(), remoteSignalsClientTaskProvider.get());
  }

  public static SignalLoader_Factory create(zzbdm<Executor> executorProvider, zzbdm<RemoteSignalsClientTask> remoteSignalsClientTaskProvider) {
    return new SignalLoader_Factory(executorProvider, remoteSignalsClientTaskProvider);
  }

  public static SignalLoader newSignalLoader(Executor executor,
      RemoteSignalsClientTask remoteSignalsClientTask) {
    return new SignalLoader(executor, remoteSignalsClientTask);
  }
}
