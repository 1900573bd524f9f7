// Stand-in for the ads service's provider interface (hands out an instance).
package com.google.android.gms.internal.ads;

public interface zzbdm<T> {
    T get();
}
