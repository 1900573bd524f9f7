// Stand-in for the ads service's precache event (complete in bytes): sends it to the video host.
package com.google.android.gms.ads.internal.video.gmsg;

import java.util.HashMap;
import java.util.Map;

final class zzn implements Runnable {
    private final VideoStreamCache cache;
    private final Map<String, String> params = new HashMap<>();

    zzn(VideoStreamCache cache, String src, String cachedSrc, int totalBytes) {
        this.cache = cache;
        params.put("event", "precacheComplete");
        params.put("src", src);
        params.put("cachedSrc", cachedSrc);
        params.put("totalBytes", Integer.toString(totalBytes));
    }

    @Override
    public void run() {
        cache.dispatchAfmaEvent("onPrecacheEvent", params);
    }
}
