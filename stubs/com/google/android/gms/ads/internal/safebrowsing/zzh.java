// Stand-in for the ads service's client-side SafetyNet API provider.
package com.google.android.gms.ads.internal.safebrowsing;

public final class zzh extends SafetyNetApiProvider {
}
