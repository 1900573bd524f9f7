// Stand-in for the ads service's AdMob clearcut logger: logs payloads through its provider (or nothing, the null logger).
package com.google.android.gms.ads.internal.clearcut;

public class AdMobClearcutLogger {
    private final ClearcutLoggerProvider provider;

    public AdMobClearcutLogger(ClearcutLoggerProvider provider) {
        this.provider = provider;
    }

    public static AdMobClearcutLogger createNewNullLogger() {
        return new AdMobClearcutLogger(null);
    }

    public void log(byte[] payload) {
        if (provider != null) {
            provider.newEvent(payload).log();
        }
    }
}
