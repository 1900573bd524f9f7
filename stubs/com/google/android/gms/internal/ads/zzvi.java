// Stand-in for the ads service's flag definitions (each flag with its default; typed by its uses).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzvi {
    public static final ConfigFlag<Long> zzcie = new ConfigFlag<>("gads:video:surface_update_min_spacing_ms", 1000L);
    public static final ConfigFlag<Boolean> zzcjq = new ConfigFlag<>("gads:scion:enabled", true);
    public static final ConfigFlag<Long> zzcjv = new ConfigFlag<>("gads:scion:app_instance_id_timeout_ms", 2000L);
    public static final ConfigFlag<Integer> zzcjw = new ConfigFlag<>("gads:scion:thread_pool_size", 1);
    public static final ConfigFlag<Boolean> zzcjx = new ConfigFlag<>("gads:scion:use_measurement_proxy", true);
    public static final ConfigFlag<Boolean> zzcjy = new ConfigFlag<>("gads:scion:prefer_firebase_class", true);
    public static final ConfigFlag<Boolean> zzcjz = new ConfigFlag<>("gads:scion:skip_gms_version_check", false);
    public static final ConfigFlag<Boolean> zzckb = new ConfigFlag<>("gads:interstitial:foreground_check", true);
    public static final ConfigFlag<Boolean> zzckc = new ConfigFlag<>("gads:interstitial:report_background_exposure", true);
    public static final ConfigFlag<Boolean> zzckf = new ConfigFlag<>("gads:webview:use_alternate_factory", false);
    public static final ConfigFlag<Long> zzckv = new ConfigFlag<>("gads:overlay:delay_page_close_ms", 1000L);
    public static final ConfigFlag<Boolean> zzckw = new ConfigFlag<>("gads:overlay:check_custom_close_disallowed", true);
    public static final ConfigFlag<Boolean> zzckx = new ConfigFlag<>("gads:overlay:check_closable_area_disabled", true);
    public static final ConfigFlag<Boolean> zzclw = new ConfigFlag<>("gads:signals:log_latency", true);
    public static final ConfigFlag<Boolean> zzcms = new ConfigFlag<>("gads:webview:track_viewability", false);
    public static final ConfigFlag<String> zzcnr = new ConfigFlag<>("gads:native:ad_choices_content_description", "Ad Choices Icon");
    public static final ConfigFlag<Boolean> zzcnu = new ConfigFlag<>("gads:native:media_view_match_parent", true);
    public static final ConfigFlag<Boolean> zzcpr = new ConfigFlag<>("gads:overlay:check_multi_window", true);
    public static final ConfigFlag<Boolean> zzcps = new ConfigFlag<>("gads:overlay:resume_on_start", false);
    public static final ConfigFlag<Integer> zzcpu = new ConfigFlag<>("gads:overlay:close_button_padding", 0);
    public static final ConfigFlag<Boolean> zzcpv = new ConfigFlag<>("gads:clearcut:enabled", false);
    public static final ConfigFlag<Integer> zzcqx = new ConfigFlag<>("gads:signals:timeout_seconds", 5);
    public static final ConfigFlag<Integer> zzcrp = new ConfigFlag<>("gads:orientation:skip_min_target_sdk", 27);
    public static final ConfigFlag<Integer> zzcrq = new ConfigFlag<>("gads:orientation:skip_max_target_sdk", Integer.MAX_VALUE);
    public static final ConfigFlag<Integer> zzcrr = new ConfigFlag<>("gads:orientation:skip_min_sdk", 26);
    public static final ConfigFlag<Integer> zzcrs = new ConfigFlag<>("gads:orientation:skip_max_sdk", 26);
    public static final ConfigFlag<Boolean> zzcrz = new ConfigFlag<>("gads:native:skip_one_point_five_overlay", false);

    /**
     * Empty in this stub, so the context is never read; the ads service's initialize sets up its
     * flag store from it.
     */
    public static void initialize(Context context) {
    }
}
