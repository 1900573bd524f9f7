// Stand-in for the ads service's precache event (complete in time): sends it to the video host.
package com.google.android.gms.ads.internal.video.gmsg;

import java.util.HashMap;
import java.util.Map;

final class zzo implements Runnable {
    private final VideoStreamCache cache;
    private final Map<String, String> params = new HashMap<>();

    zzo(VideoStreamCache cache, String src, String cachedSrc, long totalDuration) {
        this.cache = cache;
        params.put("event", "precacheComplete");
        params.put("src", src);
        params.put("cachedSrc", cachedSrc);
        params.put("totalDuration", Long.toString(totalDuration));
    }

    @Override
    public void run() {
        cache.dispatchAfmaEvent("onPrecacheEvent", params);
    }
}
