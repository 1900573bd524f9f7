/*
 * Declares a factory that builds a VideoStreamCache from a host, bandwidth type, user agent and
 * video flags.
 */
package com.google.android.gms.ads.internal.video.gmsg;

import com.google.android.gms.ads.internal.video.VideoFlags;
import com.google.android.gms.ads.internal.video.VideoHost;

public interface VideoStreamCacheProvider {
    VideoStreamCache newVideoStreamCache(VideoHost host, int bandwidthType, String userAgent, VideoFlags videoFlags);
}
