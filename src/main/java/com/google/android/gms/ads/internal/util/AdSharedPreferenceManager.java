/*
 * Declares an interface of paired getters and setters for app-level ad state: app settings,
 * timestamps, counters, content hash strings with opt-out flags, native advanced settings, and a
 * set of strings managed through addNeverPool, removeNeverPool and isNeverPool. Only the contract
 * is defined here, and how values are stored is left to implementations.
 */
package com.google.android.gms.ads.internal.util;

import com.google.android.gms.ads.internal.appcontent.ContentFetchTask;
import com.google.android.gms.ads.internal.state.AppSettings;

import javax.annotation.Nullable;

import org.json.JSONObject;

public interface AdSharedPreferenceManager {
    void addNeverPool(String str);

    void addOnAppSettingsChangedRunnable(Runnable runnable);

    long getAppLastBackgroundTimeMs();

    /**
     * The returned AppSettings holds parsed fields only when its JSON carried status 1, so check
     * isStatusSuccessful before relying on them.
     */
    AppSettings getAppSettings();

    int getAppVersionCode();

    boolean getAutoCollectLocation();

    @Nullable
    String getContentUrlHashes();

    boolean getContentUrlOptedOut();

    @Nullable
    String getContentVerticalHashes();

    boolean getContentVerticalOptedOut();

    long getFirstAdRequestTimeMs();

    JSONObject getNativeAdvancedSettings();

    int getRequestInSessionCount();

    boolean getUseHTTPS();

    boolean isNeverPool(String str);

    void removeNativeAdvancedSettings();

    void removeNeverPool(String str);

    ContentFetchTask runContentFetchTaskIfEnabled();

    void setAppLastBackgroundTimeMs(long j);

    void setAppSettingsJson(String str);

    void setAppVersionCode(int i);

    void setAutoCollectLocation(boolean z);

    void setContentUrlHashes(@Nullable String str);

    void setContentUrlOptedOut(boolean z);

    void setContentVerticalHashes(@Nullable String str);

    void setContentVerticalOptedOut(boolean z);

    void setFirstAdRequestTimeMs(long j);

    void setNativeAdvancedSettings(String str, String value, boolean z);

    void setRequestInSessionCount(int i);

    void setUseHTTPS(boolean z);
}
