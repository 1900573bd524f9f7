// Stand-in for the ads service's safe browsing config, read from the ad response's "safe_browsing".
package com.google.android.gms.ads.internal.safebrowsing;

import org.json.JSONObject;

public final class SafeBrowsingConfigParcel {
    public final String reportUrl;
    public final boolean autoClickProtectionEnabled;

    public SafeBrowsingConfigParcel(String reportUrl, boolean autoClickProtectionEnabled) {
        this.reportUrl = reportUrl;
        this.autoClickProtectionEnabled = autoClickProtectionEnabled;
    }

    public static SafeBrowsingConfigParcel fromJSON(JSONObject json) {
        return new SafeBrowsingConfigParcel(json.optString("report_url"), json.optBoolean("auto_click_protection"));
    }
}
