// Stand-in for the ads service's safe browsing report creator interface.
package com.google.android.gms.ads.internal.safebrowsing;

public interface SafeBrowsingReportCreator {
    SafeBrowsingReport newReport(SafeBrowsingConfigParcel config);
}
