/*
 * Holds what a signal request returns: a query-parameter string read from a JSON object, and
 * request signals set later from a Bundle. The JSON constructor leaves requestSignals null, so
 * setSignalsFromBundle must run before that field is read.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;
import android.util.JsonReader;

import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.common.util.VisibleForTesting;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SignalResponse {

    public final String queryParams;

    public String requestSignals;

    public SignalResponse(JsonReader reader) throws IllegalStateException, IOException, JSONException,
            NumberFormatException {
        // Stays empty when the object has no "params" key. If the key repeats, the last value
        // wins.
        String queryParams = "";

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name == null) {
                // A null name becomes the empty string, which never matches, so its value is
                // skipped.
                name = "";
            }

            boolean shouldSkipValue = true;
            // The hash comparison alone never selects a key; the equals check on "params" must
            // also hold.
            if (name.hashCode() == -995427962 && name.equals("params")) {
                shouldSkipValue = false;
            }

            if (shouldSkipValue) {
                reader.skipValue();
            } else {
                queryParams = reader.nextString();
            }
        }

        this.queryParams = queryParams;
        reader.endObject();
    }

    @VisibleForTesting
    protected SignalResponse(String queryParams, String requestSignals) {
        this.queryParams = queryParams;
        this.requestSignals = requestSignals;
    }

    final SignalResponse setSignalsFromBundle(Bundle bundle) {
        try {
            JSONObject adInfoJson = zzn.zzku().zzc(bundle);
            this.requestSignals = adInfoJson instanceof JSONObject
                    ? JSONObjectInstrumentation.toString((JSONObject) adInfoJson)
                    : adInfoJson.toString();
        } catch (JSONException e) {
            // If converting the bundle throws JSONException, the signals become an empty JSON
            // object string instead of staying unset.
            this.requestSignals = "{}";
        }
        // Returns this object so the call can be chained.
        return this;
    }
}
