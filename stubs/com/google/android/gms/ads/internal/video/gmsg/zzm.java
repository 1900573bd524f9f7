// Stand-in for the ads service's precache event (progress in time, with players): sends it to the video host.
package com.google.android.gms.ads.internal.video.gmsg;

import java.util.HashMap;
import java.util.Map;

final class zzm implements Runnable {
    private final VideoStreamCache cache;
    private final Map<String, String> params = new HashMap<>();

    zzm(VideoStreamCache cache, String src, String cachedSrc, long playedDuration, long totalDuration, boolean complete, int playersCreated, int playersReleased) {
        this.cache = cache;
        params.put("event", "precacheProgress");
        params.put("src", src);
        params.put("cachedSrc", cachedSrc);
        params.put("bufferedDuration", Long.toString(playedDuration));
        params.put("totalDuration", Long.toString(totalDuration));
        params.put("cacheReady", complete ? "1" : "0");
        params.put("playerCount", Integer.toString(playersCreated));
        params.put("playerPreparedCount", Integer.toString(playersReleased));
    }

    @Override
    public void run() {
        cache.dispatchAfmaEvent("onPrecacheEvent", params);
    }
}
