// Stand-in for the ads service's global flag settings: each flag reads as its default.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.ConfigFlag;

public class AdGlobalSettings {
    private static final AdGlobalSettings instance = new AdGlobalSettings();

    public static AdGlobalSettings getInstance() {
        return instance;
    }

    public static AdGlobalSettings getSettings() {
        return instance;
    }

    public <T> T get(ConfigFlag<T> flag) {
        return flag.getDefaultValue();
    }

    public <T> T getFlag(ConfigFlag<T> flag) {
        return get(flag);
    }

    public <T> T zzd(ConfigFlag<T> flag) {
        return get(flag);
    }
}
