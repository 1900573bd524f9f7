/*
 * Supplies the signal-response future to a dependency graph that asks for values through get().
 * The three zzbdm holders are stored as given. Each call to get() reads all three again and passes
 * their values to SignalGeneratorModule.provideSignalResponse, so this factory keeps no result
 * between calls.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.util.concurrent.TaskGraph;
import com.google.android.gms.internal.ads.zzbda;
import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdm;

public final class SignalGeneratorModule_ProvideSignalResponseFactory implements zzbda<ListenableFuture<SignalResponse>> {
  private final zzbdm<TaskGraph> taskGraph;
  private final zzbdm<SignalLoader> signalLoader;
  private final zzbdm<ListenableFuture<NonagonRequestParcel>> requestFuture;

  public SignalGeneratorModule_ProvideSignalResponseFactory(
      zzbdm<TaskGraph> taskGraph,
      zzbdm<SignalLoader> signalLoader,
      zzbdm<ListenableFuture<NonagonRequestParcel>> requestFuture) {
    this.taskGraph = taskGraph;
    this.signalLoader = signalLoader;
    this.requestFuture = requestFuture;
  }

  @Override
  public ListenableFuture<SignalResponse> get() {
    return provideInstance(taskGraph, signalLoader, requestFuture);
  }

  public static ListenableFuture<SignalResponse> provideInstance(zzbdm<TaskGraph> taskGraph,
      zzbdm<SignalLoader> signalLoader,
      zzbdm<ListenableFuture<NonagonRequestParcel>> requestFuture) {
    // Reads the task graph, then the signal loader, then the request future, calling each holder's
    // get() once per call.
    return proxyProvideSignalResponse(taskGraph.get(), signalLoader.get(), requestFuture.get());
  }

  public static SignalGeneratorModule_ProvideSignalResponseFactory create(
      zzbdm<TaskGraph> taskGraph, zzbdm<SignalLoader> signalLoader,
      zzbdm<ListenableFuture<NonagonRequestParcel>> requestFuture) {
    return new SignalGeneratorModule_ProvideSignalResponseFactory(taskGraph, signalLoader, requestFuture);
  }

  public static ListenableFuture<SignalResponse> proxyProvideSignalResponse(TaskGraph taskGraph,
      SignalLoader signalLoader, ListenableFuture<NonagonRequestParcel> requestFuture) {
    // The module's result is passed to zzbdg.zza along with a message that a non-@Nullable
    // @Provides method cannot return null. Whatever zzbdg.zza returns is handed back.
    return zzbdg.zza(
        SignalGeneratorModule.provideSignalResponse(taskGraph, signalLoader, requestFuture), "Cannot return null from a non-@Nullable @Provides method");
  }
}
