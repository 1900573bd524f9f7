// Stand-in for the ads service's "dynamite module not loadable" exception.
package com.google.android.gms.ads.internal.util.client;

public class zzn extends Exception {
    public zzn(String message, Throwable cause) {
        super(message, cause);
    }
}
