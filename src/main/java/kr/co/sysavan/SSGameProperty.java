/*
 * Static string get and set over one private SharedPreferences file, opened on every call through
 * SSFileHelper.mContext, which must be set before the first call.
 */
package kr.co.sysavan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 게임이 남겨두는 key/value 값 저장소 (앱의 SharedPreferences, SSGameUtils.setApplication()으로 받은 Context).
 */
public class SSGameProperty {
    private static final String PREF_NAME = "ssgame_property";

    private static SharedPreferences getPref() {
        return SSFileHelper.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPref().getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        getPref().edit().putString(key, value).apply();
    }
}
