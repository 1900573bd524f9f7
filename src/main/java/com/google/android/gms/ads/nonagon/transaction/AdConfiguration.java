/*
 * Parses one JSON object describing an ad configuration from a JsonReader into final fields. The
 * constructor walks the object's keys once. A switch handles each name by reading exactly one
 * value, mapping some strings to int codes, clamping the impression type and skipping unknown
 * keys. Keys that are absent leave defaults: empty immutable lists, fresh empty JSONObjects, empty
 * strings, false, zero, null for the ad, reward item and safe-browsing config, and -1 for
 * orientation. Nested values go to the zzbe helpers, AdDimensions.parseDimensionsList, InlineAd
 * and the parcel factories, all reading from the same reader.
 */
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;
import com.google.android.gms.ads.internal.util.zzbe;
import com.google.android.gms.ads.internal.zzn;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class AdConfiguration {

    public final List<String> renderers;

    /**
     * Code derived from the "ad_type" string: 1 banner, 2 interstitial, 3 native_express, 4
     * native, 5 rewarded, and 0 for any other string or when the key is absent.
     */
    public final int adType;

    public final List<String> clickUrls;

    /**
     * Read from the "imp_urls" key.
     */
    public final List<String> impressionUrls;

    public final List<String> adLoadUrls;

    /**
     * Always 0 or 1; any other number in the JSON is stored as 0.
     */
    public final int impressionType;

    public final List<String> rewardVideoStartUrls;

    public final List<String> rewardGrantedUrls;

    public final List<String> rewardVideoCompleteUrls;

    public final String rewardTransactionId;

    public final String rewardValidFromTimestamp;

    @Nullable
    public final RewardItemParcel rewardItem;

    public final List<String> fillUrls;

    public final List<String> manualTrackingUrls;

    /**
     * This field and adSizes are both parsed by AdDimensions.parseDimensionsList, from
     * "container_sizes" and "ad_sizes".
     */
    public final List<AdDimensions> containerSizes;

    @Nullable
    public final InlineAd inlineAd;

    /**
     * Read from the "adapters" key.
     */
    public final List<String> adapterClasses;

    public final List<AdDimensions> adSizes;

    public final String allocationId;

    /**
     * The "data" object as read by zzbe.zzc, or an empty JSONObject when absent.
     */
    public final JSONObject adapterData;

    public final String id;

    public final String qData;

    /**
     * The "active_view" object kept in string form, or "" when the key is absent.
     */
    public final String activeViewJSON;

    /**
     * Null when the "safe_browsing" key is absent, so readers must check for null.
     */
    public final SafeBrowsingConfigParcel safeBrowsingConfigParcel;

    /**
     * Read from the "debug_dialog_string" key.
     */
    public final String debugDialog;

    public final JSONObject debugSignals;

    public final JSONObject extras;

    public final boolean allowPubRenderedAttribution;

    public final boolean allowPubOwnedAdView;

    public final boolean allowCustomClickGesture;

    /**
     * Read from the "render_test_label" key.
     */
    public final boolean renderTestAdLabel;

    public final boolean isCustomCloseBlocked;

    public final boolean isClosableAreaDisabled;

    /**
     * -1 when absent or when the string is neither landscape nor portrait. Otherwise it holds the
     * value zzn.zzkw() gives for that orientation.
     */
    public final int interstitialOrientation;

    /**
     * Taken as given with no range check; 0 when absent.
     */
    public final int renderTimeoutMs;

    public final boolean isOmidEnabled;

    public final String bidResponse;

    public final JSONObject omidSettings;

    /**
     * Read from the "is_analytics_logging_enabled" key.
     */
    public final boolean scionLoggingEnabled;

    public final boolean isScrollAware;

    /**
     * Any integer is kept, unlike impressionType, which is clamped to 0 or 1.
     */
    public final int showableImpressionType;

    /**
     * Expects the reader at the start of an object and leaves it just past the matching end. A
     * value of the wrong JSON type makes JsonReader throw. Fields are assigned only after the
     * loop, so a failure produces no half-built object. A repeated key overwrites its earlier
     * value.
     */
    AdConfiguration(JsonReader reader) throws IllegalStateException, IOException, JSONException,
            NumberFormatException {
        // Collections.emptyList() is immutable, so a list whose key was absent can be read but not
        // added to. A list from zzbe.zza replaces it when the key is present.
        List<String> renderers = Collections.emptyList();
        List<String> clickUrls = Collections.emptyList();
        List<String> impressionUrls = Collections.emptyList();
        List<String> adLoadUrls = Collections.emptyList();
        List<String> rewardVideoStartUrls = Collections.emptyList();
        List<String> rewardGrantedUrls = Collections.emptyList();
        List<String> rewardVideoCompleteUrls = Collections.emptyList();
        List<String> fillUrls = Collections.emptyList();
        List<String> manualTrackingUrls = Collections.emptyList();
        List<AdDimensions> containerSizes = Collections.emptyList();
        List<String> adapterClasses = Collections.emptyList();
        List<AdDimensions> adSizes = Collections.emptyList();

        // Each default is its own new empty object, so no two fields share an instance.
        JSONObject adapterData = new JSONObject();
        JSONObject debugSignals = new JSONObject();
        JSONObject extras = new JSONObject();
        JSONObject omidSettings = new JSONObject();

        reader.beginObject();
        // Each string field defaults to "" when its key is absent.
        String allocationId = "";
        String id = "";
        String qData = "";
        String activeViewJson = "";
        String debugDialog = "";
        String bidResponse = "";
        InlineAd inlineAd = null;
        SafeBrowsingConfigParcel safeBrowsingConfigParcel = null;
        boolean allowPubRenderedAttribution = false;
        boolean allowPubOwnedAdView = false;
        boolean allowCustomClickGesture = false;
        boolean renderTestAdLabel = false;
        boolean isCustomCloseBlocked = false;
        boolean isClosableAreaDisabled = false;
        // -1 means no orientation, the same value an unrecognized orientation string gets.
        int interstitialOrientation = -1;
        int renderTimeoutMs = 0;
        boolean isOmidEnabled = false;
        boolean scionLoggingEnabled = false;
        boolean isScrollAware = false;
        int showableImpressionType = 0;
        RewardItemParcel rewardItemParcel = null;
        String rewardTransactionId = "";
        String rewardValidFromTimestamp = "";
        int impressionType = 0;
        int adType = 0;
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            // A switch on a null String throws NullPointerException. A null name is therefore
            // mapped to "", which falls to the default case and has its value skipped.
            if (nextName == null) {
                nextName = "";
            }

            // Each case consumes exactly one value and then continues with the next name. A case
            // that read nothing would leave the reader on a value, and the next nextName would
            // throw.
            switch (nextName) {
                case "renderers":
                    renderers = zzbe.zza(reader);
                    continue;
                case "ad_type": {
                    // Matching is exact and case-sensitive: "native" gives 4, while "Native" or
                    // "video" gives 0.
                    String adTypeName = reader.nextString();
                    if ("banner".equals(adTypeName)) {
                        adType = 1;
                    } else if ("interstitial".equals(adTypeName)) {
                        adType = 2;
                    } else if ("native_express".equals(adTypeName)) {
                        adType = 3;
                    } else if ("native".equals(adTypeName)) {
                        adType = 4;
                    } else {
                        adType = "rewarded".equals(adTypeName) ? 5 : 0;
                    }
                    continue;
                }
                case "click_urls":
                    clickUrls = zzbe.zza(reader);
                    continue;
                case "imp_urls":
                    impressionUrls = zzbe.zza(reader);
                    continue;
                case "ad_load_urls":
                    adLoadUrls = zzbe.zza(reader);
                    continue;
                case "impression_type":
                    // nextInt throws NumberFormatException for a non-integer. A value such as 2 is
                    // read, fails the check and becomes 0.
                    impressionType = reader.nextInt();
                    if (impressionType != 0 && impressionType != 1) {
                        impressionType = 0;
                    }
                    continue;
                case "video_start_urls":
                    rewardVideoStartUrls = zzbe.zza(reader);
                    continue;
                case "reward_granted_urls":
                    // Read and dropped; the reward granted URLs come from "video_reward_urls".
                    zzbe.zza(reader);
                    continue;
                case "video_reward_urls":
                    rewardGrantedUrls = zzbe.zza(reader);
                    continue;
                case "video_complete_urls":
                    rewardVideoCompleteUrls = zzbe.zza(reader);
                    continue;
                case "transaction_id":
                    rewardTransactionId = reader.nextString();
                    continue;
                case "valid_from_timestamp":
                    rewardValidFromTimestamp = reader.nextString();
                    continue;
                case "rewards":
                    // Whatever zzbe.zzd reads from the value is turned into a reward item by
                    // RewardItemParcel.fromJSONArray.
                    rewardItemParcel = RewardItemParcel.fromJSONArray(zzbe.zzd(reader));
                    continue;
                case "fill_urls":
                    fillUrls = zzbe.zza(reader);
                    continue;
                case "manual_tracking_urls":
                    manualTrackingUrls = zzbe.zza(reader);
                    continue;
                case "container_sizes":
                    containerSizes = AdDimensions.parseDimensionsList(reader);
                    continue;
                case "ad":
                    // The InlineAd constructor receives the reader positioned at this key's value
                    // and must consume it before the loop reads the next name.
                    inlineAd = new InlineAd(reader);
                    continue;
                case "ad_sizes":
                    adSizes = AdDimensions.parseDimensionsList(reader);
                    continue;
                case "adapters":
                    adapterClasses = zzbe.zza(reader);
                    continue;
                case "allocation_id":
                    allocationId = reader.nextString();
                    continue;
                case "data":
                    adapterData = zzbe.zzc(reader);
                    continue;
                case "id":
                    id = reader.nextString();
                    continue;
                case "qdata":
                    qData = reader.nextString();
                    continue;
                case "active_view": {
                    // The object is stored as a string through JSONObjectInstrumentation.toString
                    // rather than kept as a JSONObject.
                    JSONObject activeView = zzbe.zzc(reader);
                    if (activeView instanceof JSONObject) {
                        activeViewJson = JSONObjectInstrumentation.toString(activeView);
                    } else {
                        activeViewJson = activeView.toString();
                    }
                    continue;
                }
                case "safe_browsing":
                    // The object read by zzbe.zzc is converted by
                    // SafeBrowsingConfigParcel.fromJSON.
                    safeBrowsingConfigParcel = SafeBrowsingConfigParcel.fromJSON(zzbe.zzc(reader));
                    continue;
                case "debug_dialog_string":
                    debugDialog = reader.nextString();
                    continue;
                case "debug_signals":
                    debugSignals = zzbe.zzc(reader);
                    continue;
                case "extras":
                    extras = zzbe.zzc(reader);
                    continue;
                case "allow_pub_rendered_attribution":
                    allowPubRenderedAttribution = reader.nextBoolean();
                    continue;
                case "allow_pub_owned_ad_view":
                    allowPubOwnedAdView = reader.nextBoolean();
                    continue;
                case "allow_custom_click_gesture":
                    allowCustomClickGesture = reader.nextBoolean();
                    continue;
                case "render_test_label":
                    renderTestAdLabel = reader.nextBoolean();
                    continue;
                case "is_custom_close_blocked":
                    isCustomCloseBlocked = reader.nextBoolean();
                    continue;
                case "is_closable_area_disabled":
                    isClosableAreaDisabled = reader.nextBoolean();
                    continue;
                case "orientation": {
                    String orientation = reader.nextString();
                    // Case-insensitive, unlike ad_type: "LANDSCAPE" and "landscape" both take
                    // zzn.zzkw().zztx(), while "sideways" gives -1.
                    if ("landscape".equalsIgnoreCase(orientation)) {
                        interstitialOrientation = zzn.zzkw().zztx();
                    } else if ("portrait".equalsIgnoreCase(orientation)) {
                        interstitialOrientation = zzn.zzkw().zzty();
                    } else {
                        interstitialOrientation = -1;
                    }
                    continue;
                }
                case "render_timeout_ms":
                    renderTimeoutMs = reader.nextInt();
                    continue;
                case "enable_omid":
                    isOmidEnabled = reader.nextBoolean();
                    continue;
                case "bid_response":
                    bidResponse = reader.nextString();
                    continue;
                case "omid_settings":
                    omidSettings = zzbe.zzc(reader);
                    continue;
                case "is_analytics_logging_enabled":
                    scionLoggingEnabled = reader.nextBoolean();
                    continue;
                case "is_scroll_aware":
                    isScrollAware = reader.nextBoolean();
                    continue;
                case "showable_impression_type":
                    showableImpressionType = reader.nextInt();
                    continue;
                default:
                    // The value of an unknown key must be skipped so the reader stays aligned on
                    // names.
                    reader.skipValue();
                    continue;
            }
        }
        // Closes the object so the caller's reader continues after it.
        reader.endObject();

        // Each final field is assigned exactly once here, after parsing has finished.
        this.renderers = renderers;
        this.adType = adType;
        this.clickUrls = clickUrls;
        this.impressionUrls = impressionUrls;
        this.adLoadUrls = adLoadUrls;
        this.impressionType = impressionType;
        this.rewardVideoStartUrls = rewardVideoStartUrls;
        this.rewardGrantedUrls = rewardGrantedUrls;
        this.rewardVideoCompleteUrls = rewardVideoCompleteUrls;
        this.rewardTransactionId = rewardTransactionId;
        this.rewardValidFromTimestamp = rewardValidFromTimestamp;
        this.rewardItem = rewardItemParcel;
        this.fillUrls = fillUrls;
        this.manualTrackingUrls = manualTrackingUrls;
        this.containerSizes = containerSizes;
        this.inlineAd = inlineAd;
        this.adapterClasses = adapterClasses;
        this.adSizes = adSizes;
        this.allocationId = allocationId;
        this.adapterData = adapterData;
        this.id = id;
        this.qData = qData;
        this.activeViewJSON = activeViewJson;
        this.safeBrowsingConfigParcel = safeBrowsingConfigParcel;
        this.debugDialog = debugDialog;
        this.debugSignals = debugSignals;
        this.extras = extras;
        this.allowPubRenderedAttribution = allowPubRenderedAttribution;
        this.allowPubOwnedAdView = allowPubOwnedAdView;
        this.allowCustomClickGesture = allowCustomClickGesture;
        this.renderTestAdLabel = renderTestAdLabel;
        this.isCustomCloseBlocked = isCustomCloseBlocked;
        this.isClosableAreaDisabled = isClosableAreaDisabled;
        this.interstitialOrientation = interstitialOrientation;
        this.renderTimeoutMs = renderTimeoutMs;
        this.isOmidEnabled = isOmidEnabled;
        this.bidResponse = bidResponse;
        this.omidSettings = omidSettings;
        this.scionLoggingEnabled = scionLoggingEnabled;
        this.isScrollAware = isScrollAware;
        this.showableImpressionType = showableImpressionType;
    }
}
