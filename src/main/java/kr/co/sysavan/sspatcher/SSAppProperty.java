/*
 * Stores app-wide string settings in one private SharedPreferences file. Each call looks the file
 * up through the application context, and writes use apply, which queues them to disk without
 * waiting.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 단위의 설정 값(문자열)을 보관합니다. 결제 사용자 여부도 여기에 기록됩니다.
 */
public class SSAppProperty {
    private static final String PREF_NAME = "sspatcher_app_property";
    public static final String APP_PROPERTY_PAID_USER = "sspatcher_paid_user"; // "y"이면 결제 사용자

    private static SharedPreferences getPref(Context context) {
        // Any Context, including an Activity, reaches the same file through its application
        // context.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAppProperty(Context context, String key, String defaultValue) {
        return getPref(context).getString(key, defaultValue);
    }

    public static void setAppProperty(Context context, String key, String value) {
        getPref(context).edit().putString(key, value).apply();
    }

    public static boolean isPaidUser(Context context) {
        // Only "y", in any letter case, counts as paid. A missing key defaults to "n", which gives
        // false.
        return "y".equalsIgnoreCase(getAppProperty(context, APP_PROPERTY_PAID_USER, "n"));
    }
}
