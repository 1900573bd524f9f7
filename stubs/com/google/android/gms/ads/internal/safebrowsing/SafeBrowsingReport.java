// Stand-in for the ads service's safe browsing report: collects the resources (URLs) an ad reached and touch marks.
package com.google.android.gms.ads.internal.safebrowsing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SafeBrowsingReport {
    private final SafeBrowsingConfigParcel config;
    private final List<String> resources = Collections.synchronizedList(new ArrayList<>());
    private boolean touched;

    public SafeBrowsingReport(SafeBrowsingConfigParcel config) {
        this.config = config;
    }

    public SafeBrowsingConfigParcel getSafeBrowsingConfig() {
        return config;
    }

    public void addResource(String url, Map<String, String> headers, int type) {
        resources.add(type + ":" + url);
    }

    public void markTouchOrClick() {
        touched = true;
    }

    public List<String> getResources() {
        return resources;
    }
}
