// Stand-in for the ads service's client dynamite provider (the same provider as DefaultDynamiteProvider).
package com.google.android.gms.ads.nonagon;

public final class zzn extends DefaultDynamiteProvider {
}
