// Stand-in for the ads service's client video stream cache provider: a cache that downloads the stream and reports progress.
package com.google.android.gms.ads.internal.video.gmsg;

import com.google.android.gms.ads.internal.video.VideoFlags;
import com.google.android.gms.ads.internal.video.VideoHost;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class zzc implements VideoStreamCacheProvider {
    @Override
    public VideoStreamCache newVideoStreamCache(VideoHost host, int bandwidthType, String userAgent, VideoFlags videoFlags) {
        return new DownloadCache(host);
    }

    static final class DownloadCache extends VideoStreamCache {
        private volatile boolean aborted;

        DownloadCache(VideoHost host) {
            super(host);
        }

        @Override
        public boolean preload(String url) {
            String cachedSrc = key(url);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", mUserAgent);
                int total = connection.getContentLength();
                int loaded = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (aborted) {
                            notifyAbort(url, cachedSrc, EXTERNAL_ABORT_REASON, null);
                            return false;
                        }
                        loaded += n;
                        notifyProgressBytes(url, cachedSrc, loaded, total, false);
                    }
                }
                notifyCompleteByte(url, cachedSrc, loaded);
                return true;
            } catch (Exception e) {
                notifyAbort(url, cachedSrc, GENERIC_ERROR_REASON, e.getMessage());
                return false;
            }
        }

        @Override
        public void abort() {
            aborted = true;
        }
    }
}
