// Stand-in for the ads service's signal request to Play services: answers {"params": query} computed from the request.
package com.google.android.gms.ads.nonagon.load;

import android.net.Uri;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.ExceptionParcel;
import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.internal.util.future.SettableFuture;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSignalsClientTask {
    public ListenableFuture<String> getSignalResponse(NonagonRequestParcel request) {
        SettableFuture<String> future = SettableFuture.create();
        String adUnit = request.signalBundle.getString("ad_unit");
        if (adUnit == null || adUnit.isEmpty()) {
            future.setException(new ExceptionParcel.ParceledException("Invalid ad unit.", 1));
            return future;
        }
        Uri.Builder query = new Uri.Builder()
                .appendQueryParameter("ad_unit", adUnit)
                .appendQueryParameter("format", request.signalBundle.getString("format"))
                .appendQueryParameter("pkg", request.packageName)
                .appendQueryParameter("rid", request.clearcutRequestId);
        try {
            future.set(new JSONObject().put("params", query.build().getEncodedQuery()).toString());
        } catch (JSONException e) {
            future.setException(e);
        }
        return future;
    }
}
