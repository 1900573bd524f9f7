/*
 * Turns a request parcel into a future signal response. It asks RemoteSignalsClientTask for a
 * response future, then passes that future, a zzd built from the same parcel and the stored
 * executor to zzf.zza, and returns the result.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.future.AsyncFunction;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.nonagon.load.RemoteSignalsClientTask;

import java.util.concurrent.Executor;

public class SignalLoader implements AsyncFunction<NonagonRequestParcel, SignalResponse> {
  private Executor executor;
  private RemoteSignalsClientTask remoteSignalsClientTask;

  public SignalLoader(Executor executor, RemoteSignalsClientTask remoteSignalsClientTask) {
    this.executor = executor;
    this.remoteSignalsClientTask = remoteSignalsClientTask;
  }

  @Override
  public ListenableFuture<SignalResponse> apply(NonagonRequestParcel requestParcel)
      throws Exception {
    // The same request parcel goes to both the remote task and zzd. Any exception thrown while
    // starting the remote call propagates out of apply.
    return zzf.zza(remoteSignalsClientTask.getSignalResponse(requestParcel), new zzd(requestParcel), executor);
  }
}
