/*
 * Parses an app settings JSON string once, in the constructor, into typed fields that the getters
 * then expose. Parsing goes on only when the JSON's status is 1. The ad unit settings array is
 * split by format into interstitial ids and rewarded mediation configs, and a separate array
 * supplies persistable banner ids. The raw string and update time are kept whatever the outcome.
 */
package com.google.android.gms.ads.internal.state;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.mediation.MediationConfig;
import com.google.android.gms.ads.internal.zzn;
import com.google.android.gms.internal.ads.zzzc;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@zzzc
@Instrumented
public class AppSettings {
    public static final String AD_UNIT_ID_KEY = "ad_unit_id";
    public static final String AD_UNIT_ID_SETTINGS_KEY = "ad_unit_id_settings";
    public static final String FORMAT_KEY = "format";
    public static final String MEDIATION_CONFIG_KEY = "mediation_config";
    private String appId;
    private String appSettingsJson;
    private final long appSettingsLastUpdateTimeMs;
    private JSONObject appSettingsJsonObject;
    /**
     * The getters return these collections directly, so callers share and can change these same
     * instances.
     */
    private final List<String> interstitialAdUnitIds = new ArrayList();
    private final List<String> persistableBannerAdUnitIds = new ArrayList();
    private final Map<String, MediationConfig> rewardedMediationConfigs = new HashMap();
    private boolean statusSuccessful = false;

    public AppSettings(String appSettingsJson, long appSettingsLastUpdateTimeMs) {
        this.appSettingsJson = appSettingsJson;
        this.appSettingsLastUpdateTimeMs = appSettingsLastUpdateTimeMs;
        // A null or empty string skips parsing entirely, leaving the status false and both the
        // JSON object and the app id null.
        if (!TextUtils.isEmpty(this.appSettingsJson)) {
            try {
                JSONObject jsonObject = JSONObjectInstrumentation.init(this.appSettingsJson);
                this.appSettingsJsonObject = jsonObject;
                // A missing status reads as -1, so only an explicit 1 counts as success; on
                // failure the parsed object is still kept but every other field stays at its
                // default.
                if (jsonObject.optInt("status", -1) != 1) {
                    this.statusSuccessful = false;
                    com.google.android.gms.ads.internal.util.zze.zzdi("App settings could not be fetched successfully.");
                    return;
                }
                this.statusSuccessful = true;
                this.appId = this.appSettingsJsonObject.optString("app_id");
                JSONArray adUnitSettings = this.appSettingsJsonObject.optJSONArray(AD_UNIT_ID_SETTINGS_KEY);
                if (adUnitSettings != null) {
                    for (int i = 0; i < adUnitSettings.length(); i++) {
                        // getJSONObject throws if an element is not an object, which jumps to the
                        // catch and abandons the remaining entries and the persistable ids, while
                        // entries added so far remain.
                        JSONObject adUnitSetting = adUnitSettings.getJSONObject(i);
                        String format = adUnitSetting.optString(FORMAT_KEY);
                        String adUnitId = adUnitSetting.optString(AD_UNIT_ID_KEY);
                        // Entries lacking a format or ad unit id are skipped; the format
                        // comparison ignores case, so "Rewarded" also matches, and formats other
                        // than the two below are ignored.
                        if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(adUnitId)) {
                            if ("interstitial".equalsIgnoreCase(format)) {
                                this.interstitialAdUnitIds.add(adUnitId);
                            } else if ("rewarded".equalsIgnoreCase(format)) {
                                JSONObject mediationConfig = adUnitSetting.optJSONObject(MEDIATION_CONFIG_KEY);
                                if (mediationConfig != null) {
                                    // A rewarded unit without a mediation config is dropped, and a
                                    // repeated ad unit id replaces the earlier config in the map.
                                    this.rewardedMediationConfigs.put(adUnitId, new MediationConfig(mediationConfig));
                                }
                            }
                        }
                    }
                }
                JSONArray persistableIds = this.appSettingsJsonObject.optJSONArray("persistable_banner_ad_unit_ids");
                if (persistableIds != null) {
                    for (int i = 0; i < persistableIds.length(); i++) {
                        // Each element is added as given, so duplicates are kept.
                        this.persistableBannerAdUnitIds.add(persistableIds.optString(i));
                    }
                }
            } catch (JSONException e) {
                com.google.android.gms.ads.internal.util.zze.zzd("Exception occurred while processing app setting json", e);
                // After the failure is reported the constructor returns normally, so the result
                // can be a partly filled object with statusSuccessful already true.
                zzn.zzky().zza(e, "AppSettings.parseAppSettingsJson");
            }
        }
    }

    public long getAppSettingsLastUpdateTimeMs() {
        return this.appSettingsLastUpdateTimeMs;
    }

    public boolean isStatusSuccessful() {
        return this.statusSuccessful;
    }

    public String getRawAppSettingsJson() {
        return this.appSettingsJson;
    }

    public String getAppId() {
        return this.appId;
    }

    public List<String> getPersistableBannerAdUnitIds() {
        return this.persistableBannerAdUnitIds;
    }

    public List<String> getInterstitialAdUnitIds() {
        return this.interstitialAdUnitIds;
    }

    public Map<String, MediationConfig> getRewardedMediationConfigs() {
        return this.rewardedMediationConfigs;
    }

    public JSONObject getAppSettingsJsonObject() {
        return this.appSettingsJsonObject;
    }
}
