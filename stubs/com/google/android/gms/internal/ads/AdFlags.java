// Stand-in for the ads service's flag definitions under their named form (the same holder as zzvi).
package com.google.android.gms.internal.ads;

public class AdFlags extends zzvi {
    public static final ConfigFlag<Boolean> WATERMARK_ENABLED = new ConfigFlag<>("gads:video:watermark", false);
    public static final ConfigFlag<Boolean> SPINNER_ENABLED = new ConfigFlag<>("gads:video:spinner", true);
    public static final ConfigFlag<Integer> SPINNER_DIVISOR = new ConfigFlag<>("gads:video:spinner_scale", 4);
    public static final ConfigFlag<Long> SPINNER_JANK_THRESHOLD = new ConfigFlag<>("gads:video:spinner_jank_threshold_ms", 50L);
    public static final ConfigFlag<Boolean> clearcutFlag = new ConfigFlag<>("gads:clearcut:report_on_init", false);
}
