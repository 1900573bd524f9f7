// Stand-in for the ads service's factory interface (a provider that builds its instance).
package com.google.android.gms.internal.ads;

public interface zzbda<T> extends zzbdm<T> {
    @Override
    T get();
}
