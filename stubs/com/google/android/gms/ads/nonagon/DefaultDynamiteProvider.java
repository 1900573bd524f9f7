// Stand-in for the ads service's default dynamite provider: the client-side video, clearcut and SafetyNet providers.
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.clearcut.ClearcutLoggerProvider;
import com.google.android.gms.ads.internal.safebrowsing.SafetyNetApiProvider;
import com.google.android.gms.ads.internal.safebrowsing.zzh;
import com.google.android.gms.ads.internal.video.AdVideoPlayerViewProvider;
import com.google.android.gms.ads.internal.video.gmsg.VideoStreamCacheProvider;
import com.google.android.gms.ads.internal.video.gmsg.zzc;
import com.google.android.gms.ads.internal.video.zzp;

public class DefaultDynamiteProvider extends DynamiteModule.DynamiteProvider {
    @Override
    public VideoStreamCacheProvider provideVideoStreamCacheProvider() {
        return new zzc();
    }

    @Override
    public AdVideoPlayerViewProvider provideAdVideoPlayerViewProvider() {
        return new zzp();
    }

    @Override
    public ClearcutLoggerProvider provideClearcutLoggerProvider() {
        return new ClearcutLoggerProvider();
    }

    @Override
    public SafetyNetApiProvider provideSafetyNetApiProvider() {
        return new zzh();
    }
}
