// Stand-in for the ads service's class marker annotation.
package com.google.android.gms.internal.ads;

public @interface zzzc {
}
