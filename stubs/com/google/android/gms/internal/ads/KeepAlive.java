// Stand-in for the ads service's KeepAlive annotation.
package com.google.android.gms.internal.ads;

public @interface KeepAlive {
}
