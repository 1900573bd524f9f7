// Stand-in for the ads service's signal generation callback: hands the signals (or the error) to the client's callback.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.signals.ISignalCallback;
import com.google.android.gms.ads.internal.util.future.FutureCallback;
import com.google.android.gms.ads.internal.util.zze;

final class zza implements FutureCallback<SignalResponse> {
    private final SignalGeneratorImpl generator;
    private final ISignalCallback callback;

    zza(SignalGeneratorImpl generator, ISignalCallback callback) {
        this.generator = generator;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SignalResponse response) {
        try {
            callback.onSignals(response.requestSignals, response.queryParams);
        } catch (RemoteException e) {
            zze.zzc("Unable to deliver the signals.", e);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        try {
            callback.onError(t.getMessage() != null ? t.getMessage() : t.getClass().getName());
        } catch (RemoteException e) {
            zze.zzc("Unable to deliver the signal error.", e);
        }
    }
}
