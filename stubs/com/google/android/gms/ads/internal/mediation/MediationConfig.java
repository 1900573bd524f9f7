// Stand-in for the ads service's mediation config of an ad unit (the JSON it came from).
package com.google.android.gms.ads.internal.mediation;

import org.json.JSONObject;

public class MediationConfig {
    public final JSONObject json;

    public MediationConfig(JSONObject json) {
        this.json = json;
    }
}
