// Stand-in for the ads service's precache event (progress in bytes, with players): sends it to the video host.
package com.google.android.gms.ads.internal.video.gmsg;

import java.util.HashMap;
import java.util.Map;

final class zzk implements Runnable {
    private final VideoStreamCache cache;
    private final Map<String, String> params = new HashMap<>();

    zzk(VideoStreamCache cache, String src, String cachedSrc, int bytesLoaded, int totalBytes, boolean complete, int playersCreated, int playersReleased) {
        this.cache = cache;
        params.put("event", "precacheProgress");
        params.put("src", src);
        params.put("cachedSrc", cachedSrc);
        params.put("bytesLoaded", Integer.toString(bytesLoaded));
        params.put("totalBytes", Integer.toString(totalBytes));
        params.put("cacheReady", complete ? "1" : "0");
        params.put("playerCount", Integer.toString(playersCreated));
        params.put("playerPreparedCount", Integer.toString(playersReleased));
    }

    @Override
    public void run() {
        cache.dispatchAfmaEvent("onPrecacheEvent", params);
    }
}
