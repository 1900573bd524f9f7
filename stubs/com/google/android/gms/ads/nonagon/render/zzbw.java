// Stand-in for the ads service's render result callback: records the adapter's result code and latency.
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.ExceptionParcel;
import com.google.android.gms.ads.internal.util.future.FutureCallback;

final class zzbw implements FutureCallback<Object> {
    private final RenderResultAccumulator accumulator;
    private final String adapterId;
    private final long startTime;

    zzbw(RenderResultAccumulator accumulator, String adapterId, long startTime) {
        this.accumulator = accumulator;
        this.adapterId = adapterId;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Object result) {
        accumulator.zza(adapterId, 0, accumulator.zzbud.elapsedRealtime() - startTime);
    }

    @Override
    public void onFailure(Throwable t) {
        int errorCode = t instanceof ExceptionParcel.ParceledException ? ((ExceptionParcel.ParceledException) t).getErrorCode() : 0;
        accumulator.zza(adapterId, errorCode, accumulator.zzbud.elapsedRealtime() - startTime);
    }
}
