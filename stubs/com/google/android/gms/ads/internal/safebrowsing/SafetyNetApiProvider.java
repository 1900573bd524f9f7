// Stand-in for the ads service's SafetyNet API provider (no SafetyNet on this host).
package com.google.android.gms.ads.internal.safebrowsing;

public class SafetyNetApiProvider {
}
