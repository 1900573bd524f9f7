/*
 * Stores the push module's settings in one private SharedPreferences file, keyed by the PREF_
 * constants. Strings, ints, longs and booleans each have a getter with a fallback and a setter
 * that writes only when the value changes and reports whether it did. All methods are synchronized
 * on the class, and setters persist with apply.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 푸시와 관련된 값들을 local module 단위의 shared preference 파일에 보관해놓기 위한 class입니다.
 */
class SSPushPref  {
    /**
     * The file name and the key strings below are stored verbatim on the device, so changing any
     * of them loses the values already saved under the old name.
     */
    private static final String PREF_NAME = "kr.co.sysavan.sspush";
    public static final String PREF_DEVICEUID = "device_uid";
    public static final String PREF_DEVICENAME = "device_name";
    public static final String PREF_DEVICEMODEL = "device_model";
    public static final String PREF_DEVICEVERSION = "device_version";
    public static final String PREF_APPVERSION = "app_version";
    public static final String PREF_TIMEZONE = "timezone";
    public static final String PREF_COUNTRY = "country";
    public static final String PREF_LANGUGAGE = "langugage";
    public static final String PREF_FCM_DEVICETOKEN = "fcm_device_token";
    public static final String PREF_REGISTER_CNT = "register_cnt2";
    public static final String PREF_DIRTY = "dirty";
    /**
     * Holds the last processed message id; SSPushMsgHandler reads and writes it to drop repeat
     * deliveries.
     */
    public static final String PREF_MSG_ID = "msg_id";
    public static final String PREF_TARGETINTENT = "target_intent";
    public static final String PREF_PUSHCLIENT_CLASSNAME = "pushclient_classname";
    public static final String PREF_NOTICENTER_ICON = "noticenter_icon";
    public static final String PREF_NOTICENTER_SMALL_ICON = "noticenter_small_icon";
    public static final String PREF_NOTICENTER_ICON_CIRCLE_COLOR = "noticenter_circle_color";
    public static final String PREF_NOTICENTER_APPNAME = "noticenter_appname";
    public static final String PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON = "noticenter_use_large_and_small_icon";
    public static final String PREF_PUSH_ONOFF = "push_onoff";
    public static final String PREF_BADGE_ENABLED = "badge_enabled";
    public static final String PREF_SSPUSH_TOPICS_FOR_APP = "ssapi_topics";
    public static final String PREF_SSPUSH_TOPICS_FOR_SYSTEM = "ssapi_topics_for_system";
    public static final String PREF_PAUSE_PUSH = "pause_push";

    /**
     * The fallback "NOT"+strVal can never equal strVal, so a missing key always counts as a change
     * and is written. A null strVal gives "NOTnull", which is not equal to null, so putString runs
     * with null, and SharedPreferences treats that as removing the key. The method returns true
     * when a write was queued.
     */
    static synchronized boolean setPref(Context context, String key, String strVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String strValFromPref = pref.getString(key, "NOT" + strVal);
        if (!strValFromPref.equals(strVal)) {
            SharedPreferences.Editor editor = pref.edit();
            // apply updates the in-memory copy at once and writes to disk asynchronously, so a
            // following getPref already sees the new value.
            editor.putString(key, strVal).apply();
            return true;
        } else {
            return false;
        }
    }

    static synchronized String getPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Missing keys read as "", so callers cannot tell an unset key from one stored as an empty
        // string.
        return pref.getString(key, "");
    }

    static synchronized boolean setPrefInt(Context context, String key, int intVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // intVal+1 differs from intVal even on overflow, since Integer.MAX_VALUE+1 wraps to
        // MIN_VALUE, so an absent key is always written.
        int intValFromPref = pref.getInt(key, intVal + 1);
        if (intValFromPref != intVal) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(key, intVal).apply();
            return true;
        } else {
            return false;
        }
    }

    static synchronized boolean setPrefLong(Context context, String key, long longVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same rule as setPrefInt, in long arithmetic, with Long.MAX_VALUE+1 wrapping to
        // MIN_VALUE.
        long longValFromPref = pref.getLong(key, longVal + 1);
        if (longValFromPref != longVal) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(key, longVal).apply();
            return true;
        } else {
            return false;
        }
    }

    static synchronized boolean getPrefBool(Context context, String key, boolean defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultVal);
    }

    static synchronized boolean setPrefBool(Context context, String key, boolean boolValue) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Falling back to !boolValue forces the first write when the key is absent.
        boolean longValFromPref = pref.getBoolean(key, !boolValue);
        if (longValFromPref != boolValue) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, boolValue).apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns defaultVal only when the key is absent.
     */
    static synchronized int getPrefInt(Context context, String key, int defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultVal);
    }

    static synchronized long getPrefLong(Context context, String key, long defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return pref.getLong(key, defaultVal);
    }
}
