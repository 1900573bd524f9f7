// Stand-in for the ads service's start-up clearcut report: logs the SDK version once.
package com.google.android.gms.internal.ads;

import android.content.Context;
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import java.nio.charset.StandardCharsets;

public final class ClearcutReporter {
    private final VersionInfoParcel versionInfo;
    private final AdMobClearcutLogger logger;
    private final ReportExecutor executor;

    public ClearcutReporter(Context context, VersionInfoParcel versionInfo, AdMobClearcutLogger logger, ReportExecutor executor) {
        this.versionInfo = versionInfo;
        this.logger = logger;
        this.executor = executor;
    }

    public void report() {
        executor.execute(() -> logger.log(versionInfo.afmaVersion.getBytes(StandardCharsets.UTF_8)));
    }
}
