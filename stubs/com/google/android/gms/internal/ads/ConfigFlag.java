// Stand-in for the ads service's configuration flag: a name and its default value.
package com.google.android.gms.internal.ads;

public final class ConfigFlag<T> {
    private final String name;
    private final T defaultValue;

    public ConfigFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
