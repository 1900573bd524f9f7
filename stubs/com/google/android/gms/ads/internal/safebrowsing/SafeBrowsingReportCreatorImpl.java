// Stand-in for the ads service's safe browsing report creator.
package com.google.android.gms.ads.internal.safebrowsing;

public class SafeBrowsingReportCreatorImpl implements SafeBrowsingReportCreator {
    private final SafetyNetApiProvider safetyNetApiProvider;

    public SafeBrowsingReportCreatorImpl(SafetyNetApiProvider safetyNetApiProvider) {
        this.safetyNetApiProvider = safetyNetApiProvider;
    }

    @Override
    public SafeBrowsingReport newReport(SafeBrowsingConfigParcel config) {
        return new SafeBrowsingReport(config);
    }
}
