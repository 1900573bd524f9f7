/*
 * Declares the abstract component types for native ads. Each exposes the InternalNativeAd it
 * provides through nativeAd(), and the type splits into a third-party variant that adds nothing
 * and a first-party variant.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import com.google.android.gms.ads.nonagon.ad.nativead.assetsloader.NativeVideoAssetLoader;
import com.google.android.gms.ads.nonagon.ad.nativead.util.CustomClickGmsgHandler;
import com.google.android.gms.ads.nonagon.ad.nativead.util.NativeJavascriptExecutor;

public abstract class NativeAdComponent extends com.google.android.gms.ads.nonagon.ad.common.zza {
    public abstract InternalNativeAd nativeAd();

    public static abstract class ThirdPartyNativeAdComponent
    extends NativeAdComponent {
    }

    /**
     * Adds accessors for a video asset loader configurator, a custom click gmsg handler and a
     * JavaScript executor configurator.
     */
    public static abstract class FirstPartyNativeAdComponent
    extends NativeAdComponent {
        public abstract NativeVideoAssetLoader.Configurator nativeVideoConfigurator();

        public abstract CustomClickGmsgHandler customClickGmsgHandler();

        public abstract NativeJavascriptExecutor.Configurator nativeJavascriptExecutorConfigurator();
    }
}
