// Stand-in for the ads service's native video asset loader (type only: no native video loading job here).
package com.google.android.gms.ads.nonagon.ad.nativead.assetsloader;

public class NativeVideoAssetLoader {
    public static class Configurator {
    }
}
