// Stand-in for the ads service's client video player provider: a player view where the app supports video playback.
package com.google.android.gms.ads.internal.video;

import android.content.Context;
import com.google.android.gms.ads.internal.csi.Ticker;

public final class zzp extends AdVideoPlayerViewProvider {
    @Override
    public AdVideoPlayerView newAdVideoPlayerView(Context context, VideoHost videoHost, int playbackSource,
            boolean shouldUseNudge, Ticker ticker, VideoFlags videoFlags) {
        return appSupportsVideoPlayback(context) ? new AdVideoPlayerView(context) : null;
    }
}
