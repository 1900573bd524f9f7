// Stand-in for the ads service's provider null check.
package com.google.android.gms.internal.ads;

public final class zzbdg {
    public static <T> T zza(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
