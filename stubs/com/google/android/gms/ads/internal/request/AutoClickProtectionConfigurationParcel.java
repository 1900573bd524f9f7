// Stand-in for the ads service's auto-click protection config: whether it is on and where blocked clicks are reported.
package com.google.android.gms.ads.internal.request;

import java.util.Collections;
import java.util.List;

public final class AutoClickProtectionConfigurationParcel {
    public final boolean enableProtection;
    public final List<String> reportingUrls;

    public AutoClickProtectionConfigurationParcel() {
        this(false, Collections.emptyList());
    }

    public AutoClickProtectionConfigurationParcel(boolean enableProtection, List<String> reportingUrls) {
        this.enableProtection = enableProtection;
        this.reportingUrls = reportingUrls;
    }
}
