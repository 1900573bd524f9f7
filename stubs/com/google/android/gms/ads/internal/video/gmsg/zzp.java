// Stand-in for the ads service's precache event (canceled): sends it to the video host.
package com.google.android.gms.ads.internal.video.gmsg;

import java.util.HashMap;
import java.util.Map;

final class zzp implements Runnable {
    private final VideoStreamCache cache;
    private final Map<String, String> params = new HashMap<>();

    zzp(VideoStreamCache cache, String src, String cachedSrc, String reason, String message) {
        this.cache = cache;
        params.put("event", "precacheCanceled");
        params.put("src", src);
        params.put("cachedSrc", cachedSrc);
        params.put("type", VideoStreamCache.categoryForReason(reason));
        params.put("reason", reason);
        if (message != null) {
            params.put("message", message);
        }
    }

    @Override
    public void run() {
        cache.dispatchAfmaEvent("onPrecacheEvent", params);
    }
}
