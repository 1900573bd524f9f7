// Stand-in for the ads service's native JavaScript executor (type only: no native engine job here).
package com.google.android.gms.ads.nonagon.ad.nativead.util;

public class NativeJavascriptExecutor {
    public static class Configurator {
    }
}
