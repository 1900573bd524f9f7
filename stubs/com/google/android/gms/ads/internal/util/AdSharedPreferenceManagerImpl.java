// Stand-in for the ads service's shared preference manager: the SDK's settings kept in the app's "admob" preferences.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.ads.internal.appcontent.ContentFetchTask;
import com.google.android.gms.ads.internal.state.AppSettings;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSharedPreferenceManagerImpl implements AdSharedPreferenceManager {
    private final SharedPreferences preferences;
    private final List<Runnable> appSettingsListeners = new ArrayList<>();

    public AdSharedPreferenceManagerImpl(Context context) {
        this.preferences = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void setNativeAdvancedSettings(String adUnit, String templateId, boolean clickToExpand) {
        JSONObject settings = getNativeAdvancedSettings();
        try {
            JSONObject unit = settings.optJSONObject(adUnit);
            if (unit == null) {
                unit = new JSONObject();
            }
            unit.put(templateId, clickToExpand);
            unit.put("timestamp_ms", System.currentTimeMillis());
            settings.put(adUnit, unit);
        } catch (JSONException e) {
            zze.zzc("Could not update native advanced settings", e);
        }
        preferences.edit().putString("native_advanced_settings", settings.toString()).apply();
    }

    @Override
    public synchronized JSONObject getNativeAdvancedSettings() {
        try {
            return new JSONObject(preferences.getString("native_advanced_settings", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void removeNativeAdvancedSettings() {
        preferences.edit().remove("native_advanced_settings").apply();
    }

    @Override
    public void addNeverPool(String adUnit) {
        Set<String> pool = new HashSet<>(preferences.getStringSet("never_pool_slots", new HashSet<>()));
        pool.add(adUnit);
        preferences.edit().putStringSet("never_pool_slots", pool).apply();
    }

    @Override
    public void removeNeverPool(String adUnit) {
        Set<String> pool = new HashSet<>(preferences.getStringSet("never_pool_slots", new HashSet<>()));
        pool.remove(adUnit);
        preferences.edit().putStringSet("never_pool_slots", pool).apply();
    }

    @Override
    public boolean isNeverPool(String adUnit) {
        return preferences.getStringSet("never_pool_slots", new HashSet<>()).contains(adUnit);
    }

    @Override
    public synchronized void addOnAppSettingsChangedRunnable(Runnable runnable) {
        appSettingsListeners.add(runnable);
    }

    @Override
    public void setAppSettingsJson(String json) {
        preferences.edit().putString("app_settings_json", json)
                .putLong("app_settings_last_update_ms", System.currentTimeMillis()).apply();
        List<Runnable> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(appSettingsListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    @Override
    public AppSettings getAppSettings() {
        return new AppSettings(preferences.getString("app_settings_json", ""), preferences.getLong("app_settings_last_update_ms", 0));
    }

    @Override
    public long getAppLastBackgroundTimeMs() {
        return preferences.getLong("app_last_background_time_ms", 0);
    }

    @Override
    public void setAppLastBackgroundTimeMs(long timeMs) {
        preferences.edit().putLong("app_last_background_time_ms", timeMs).apply();
    }

    @Override
    public int getAppVersionCode() {
        return preferences.getInt("version_code", 0);
    }

    @Override
    public void setAppVersionCode(int versionCode) {
        preferences.edit().putInt("version_code", versionCode).apply();
    }

    @Override
    public boolean getAutoCollectLocation() {
        return preferences.getBoolean("auto_collect_location", false);
    }

    @Override
    public void setAutoCollectLocation(boolean autoCollect) {
        preferences.edit().putBoolean("auto_collect_location", autoCollect).apply();
    }

    @Override
    public String getContentUrlHashes() {
        return preferences.getString("content_url_hashes", null);
    }

    @Override
    public void setContentUrlHashes(String hashes) {
        preferences.edit().putString("content_url_hashes", hashes).apply();
    }

    @Override
    public boolean getContentUrlOptedOut() {
        return preferences.getBoolean("content_url_opted_out", true);
    }

    @Override
    public void setContentUrlOptedOut(boolean optedOut) {
        preferences.edit().putBoolean("content_url_opted_out", optedOut).apply();
    }

    @Override
    public String getContentVerticalHashes() {
        return preferences.getString("content_vertical_hashes", null);
    }

    @Override
    public void setContentVerticalHashes(String hashes) {
        preferences.edit().putString("content_vertical_hashes", hashes).apply();
    }

    @Override
    public boolean getContentVerticalOptedOut() {
        return preferences.getBoolean("content_vertical_opted_out", true);
    }

    @Override
    public void setContentVerticalOptedOut(boolean optedOut) {
        preferences.edit().putBoolean("content_vertical_opted_out", optedOut).apply();
    }

    @Override
    public long getFirstAdRequestTimeMs() {
        return preferences.getLong("first_ad_req_time_ms", 0);
    }

    @Override
    public void setFirstAdRequestTimeMs(long timeMs) {
        preferences.edit().putLong("first_ad_req_time_ms", timeMs).apply();
    }

    @Override
    public int getRequestInSessionCount() {
        return preferences.getInt("request_in_session_count", -1);
    }

    @Override
    public void setRequestInSessionCount(int count) {
        preferences.edit().putInt("request_in_session_count", count).apply();
    }

    @Override
    public boolean getUseHTTPS() {
        return preferences.getBoolean("use_https", true);
    }

    @Override
    public void setUseHTTPS(boolean useHttps) {
        preferences.edit().putBoolean("use_https", useHttps).apply();
    }

    @Override
    public ContentFetchTask runContentFetchTaskIfEnabled() {
        return null;
    }
}
