// Stand-in for the ads service's signal response step: parses the service's answer and adds the request's signals.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.JsonReader;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.future.AsyncFunction;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.zzf;
import java.io.StringReader;

final class zzd implements AsyncFunction<String, SignalResponse> {
    private final NonagonRequestParcel request;

    zzd(NonagonRequestParcel request) {
        this.request = request;
    }

    @Override
    public ListenableFuture<SignalResponse> apply(String json) throws Exception {
        return zzf.zzi(new SignalResponse(new JsonReader(new StringReader(json))).setSignalsFromBundle(request.signalBundle));
    }
}
