// Stand-in for the ads service's mobile ads setting manager (no settings are managed on this host).
package com.google.android.gms.ads.nonagon;

public class NonagonMobileAdsSettingManager {
}
