/*
 * Module carrying an optional custom-rendered-ad loaded listener. provideModule hands back this
 * same instance, and zzaay exposes the listener, which is null when none was given.
 */
package com.google.android.gms.ads.nonagon.render.customrendered;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener;

public class CustomRenderingRequestModule {
    @Nullable
    private final IOnCustomRenderedAdLoadedListener zzfss;

    public CustomRenderingRequestModule(@Nullable IOnCustomRenderedAdLoadedListener iOnCustomRenderedAdLoadedListener) {
        this.zzfss = iOnCustomRenderedAdLoadedListener;
    }

    public CustomRenderingRequestModule provideModule() {
        return this;
    }

    @Nullable
    final IOnCustomRenderedAdLoadedListener zzaay() {
        return this.zzfss;
    }
}
