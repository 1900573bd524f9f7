/*
 * Static entry point of the push module; each setting is kept through SSPushPref, and the getters
 * give a fixed default when nothing is stored. initPush records device and app details, creates
 * the default notification channel on API 26 and later, and asks SSPushRegisterTask to register
 * while the PREF_DIRTY flag is set; onNewToken and setPlayerPublicKeyAndTopics set that flag when
 * their stored values change. Badge counts go out as a broadcast that carries the package and
 * launcher activity names.
 */
package kr.co.sysavan.sspush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 푸시 모듈의 진입점. (알림 설정, 푸시 서버 등록, 앱 아이콘 배지)
 */
public class SSPush {
    public static final String TAG = "sspush";
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static Handler gMainHandler = new Handler(Looper.getMainLooper());
    public static ThreadPoolExecutor sPushThreadExecutor = new SSOneThreadExecutor(TAG);

    public enum PushServiceProvider {
        None,
        GoogleFCM,
        AmazonADM,
        Baidu,
        XiaomiMiPush
    }

    public static void setBadgeEnabled(Context context, boolean enabled) {
        SSPushPref.setPrefBool(context, SSPushPref.PREF_BADGE_ENABLED, enabled);
    }

    /** 배지가 켜져 있으면 런처에 앱 아이콘 배지 숫자를 알립니다. */
    public static void setBadgeCount(Context context, int count) {
        // Off by default: until setBadgeEnabled(true) is stored, counts are dropped here.
        // resetBadgeCount skips this check and always sends 0.
        if (SSPushPref.getPrefBool(context, SSPushPref.PREF_BADGE_ENABLED, false)) {
            sendBadgeCount(context, count);
        }
    }

    public static void resetBadgeCount(Context context) {
        sendBadgeCount(context, 0);
    }

    static void sendBadgeCount(Context context, int count) {
        // The launcher activity's class name goes into the broadcast; a package with no launch
        // intent sends an empty class name instead.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are clamped, so -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }

    //-- 알림 표시 설정 ----------------------------------------------------------------------

    public static void setIntentClass(Context context, String className) {
        SSPushPref.setPref(context, SSPushPref.PREF_TARGETINTENT, className);
    }

    public static String getIntentClass(Context context) {
        return SSPushPref.getPref(context, SSPushPref.PREF_TARGETINTENT);
    }

    /** 푸시 서버에 등록되는 앱 이름. (알림 제목의 기본값이기도 합니다) */
    public static void setAppName(Context context, String appName) {
        SSPushPref.setPref(context, "app_name", appName);
    }

    public static String getAppName(Context context) {
        return SSPushPref.getPref(context, "app_name");
    }

    public static void setIconResVal(Context context, int resId) {
        SSPushPref.setPrefInt(context, SSPushPref.PREF_NOTICENTER_ICON, resId);
    }

    public static int getIconResVal(Context context) {
        return SSPushPref.getPrefInt(context, SSPushPref.PREF_NOTICENTER_ICON, 0);
    }

    public static void setSmallIconResVal(Context context, int resId) {
        SSPushPref.setPrefInt(context, SSPushPref.PREF_NOTICENTER_SMALL_ICON, resId);
    }

    public static int getSmallIconResVal(Context context) {
        return SSPushPref.getPrefInt(context, SSPushPref.PREF_NOTICENTER_SMALL_ICON, 0);
    }

    public static void setIconCircleColorVal(Context context, int color) {
        SSPushPref.setPrefInt(context, SSPushPref.PREF_NOTICENTER_ICON_CIRCLE_COLOR, color);
    }

    public static int getIconCircleColorVal(Context context) {
        // With nothing stored this gives opaque grey 0xff9e9e9e, while the two icon getters above
        // give 0.
        return SSPushPref.getPrefInt(context, SSPushPref.PREF_NOTICENTER_ICON_CIRCLE_COLOR, 0xff9e9e9e);
    }

    public static void setUseLargeAndSmallIconBoth(Context context, boolean both) {
        SSPushPref.setPrefBool(context, SSPushPref.PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON, both);
    }

    public static boolean getUseLargeAndSmallIconBoth(Context context) {
        return SSPushPref.getPrefBool(context, SSPushPref.PREF_NOTICENTER_USE_LARGE_AND_SMALL_ICON, false);
    }

    /** 수신한 푸시를 알림으로 보여주지 않도록 잠시 멈춥니다. */
    public static void setPausePushNoti(Context context, boolean pause) {
        SSPushPref.setPrefBool(context, SSPushPref.PREF_PAUSE_PUSH, pause);
    }

    public static boolean isPushNotiPaused(Context context) {
        return SSPushPref.getPrefBool(context, SSPushPref.PREF_PAUSE_PUSH, false);
    }

    /** 푸시 수신 설정 (꺼져 있으면 서버에 uninstalled로 등록됩니다) */
    public static boolean getPushNoti(Context context) {
        // Defaults to true: push counts as on until false is stored, and this class only reads the
        // value.
        return SSPushPref.getPrefBool(context, SSPushPref.PREF_PUSH_ONOFF, true);
    }

    /** 앱이 정한 topic과 시스템 topic 전부. (쉼표로 구분해 보관) */
    public static Set<String> getTopicsAll(Context context) {
        // LinkedHashSet keeps first-seen order, app topics before system ones, and drops repeats:
        // app " a, b,,a" plus system "b,sys" gives [a, b, sys], with blank pieces skipped after
        // trimming.
        Set<String> topics = new LinkedHashSet<String>();
        for (String key : new String[] { SSPushPref.PREF_SSPUSH_TOPICS_FOR_APP, SSPushPref.PREF_SSPUSH_TOPICS_FOR_SYSTEM }) {
            for (String topic : SSPushPref.getPref(context, key).split(",")) {
                if (!TextUtils.isEmpty(topic.trim())) {
                    topics.add(topic.trim());
                }
            }
        }
        return topics;
    }

    //-- 푸시 서버 등록 ----------------------------------------------------------------------

    /**
     * 기기 정보를 기록하고, 알림 채널을 만들고, 바뀐 내용이 있으면 푸시 서버에 등록합니다.
     * (senderId, apiKey는 푸시 서비스 제공자 쪽 등록에 쓰입니다. 기기 토큰은 제공자가 onNewToken으로 넘겨줍니다)
     */
    public static void initPush(Context context, String senderId, String apiKey) {
        Context app = context.getApplicationContext();
        // The random UUID is made only when none is stored, so the same id is kept across later
        // calls.
        if (TextUtils.isEmpty(SSPushPref.getPref(app, SSPushPref.PREF_DEVICEUID))) {
            SSPushPref.setPref(app, SSPushPref.PREF_DEVICEUID, UUID.randomUUID().toString());
        }
        String appVersion = "";
        // Any failure reading the version is ignored and leaves ""; a null versionName is turned
        // into "" below.
        try {
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // The results are combined with |= rather than ||, so every field is written even after an
        // earlier one reports true.
        boolean changed = SSPushPref.setPref(app, SSPushPref.PREF_DEVICENAME, Build.DEVICE);
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_DEVICEMODEL, Build.MODEL);
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_DEVICEVERSION, Build.VERSION.RELEASE);
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_APPVERSION, appVersion == null ? "" : appVersion);
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_TIMEZONE, TimeZone.getDefault().getID());
        // Lower-casing with Locale.US keeps the result independent of the device's own locale
        // rules, such as Turkish dotted and dotless i.
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_COUNTRY, Locale.getDefault().getCountry().toLowerCase(Locale.US));
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_LANGUGAGE, Locale.getDefault().getLanguage());
        if (changed) {
            // The flag is only ever set in this class, so it stays true until something else
            // clears it.
            SSPushPref.setPrefBool(app, SSPushPref.PREF_DIRTY, true);
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26; creating a channel whose id already exists
        // updates it instead of adding a second one, so repeating this on every initPush is
        // harmless.
        if (manager != null && Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(app.getString(R.string.sspush_default_notification_channel_id),
                    app.getString(R.string.sspush_default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(app.getString(R.string.sspush_default_notification_channel_desc));
            manager.createNotificationChannel(channel);
        }

        // Defaulting to true makes a device with no stored flag register on its first call; the
        // third argument is the preference key of the token, not the token itself.
        if (SSPushPref.getPrefBool(app, SSPushPref.PREF_DIRTY, true)) {
            SSPushRegisterTask.sendToSSPushServer(app, "register", SSPushPref.PREF_FCM_DEVICETOKEN);
        }
    }

    /** 푸시 서비스 제공자가 기기 토큰을 (새로) 발급했을 때 부릅니다. 바뀌었으면 푸시 서버에 등록합니다. */
    public static void onNewToken(Context context, String deviceToken) {
        Context app = context.getApplicationContext();
        if (SSPushPref.setPref(app, SSPushPref.PREF_FCM_DEVICETOKEN, deviceToken)) {
            SSPushPref.setPrefBool(app, SSPushPref.PREF_DIRTY, true);
        }
        // Checked separately from the token change above, so a change still marked dirty from an
        // earlier call is also sent.
        if (SSPushPref.getPrefBool(app, SSPushPref.PREF_DIRTY, true)) {
            SSPushRegisterTask.sendToSSPushServer(app, "register", SSPushPref.PREF_FCM_DEVICETOKEN);
        }
    }

    /** SSApi 플레이어의 public key와 사용자 id(topic)를 푸시 서버 등록 정보에 연결합니다. */
    public static void setPlayerPublicKeyAndTopics(Context context, String publicKey, String userId) {
        Context app = context.getApplicationContext();
        // Nulls are stored as "", so a null argument and an empty one count as the same value.
        boolean changed = SSPushPref.setPref(app, "ssapi_playerkey", publicKey == null ? "" : publicKey);
        changed |= SSPushPref.setPref(app, SSPushPref.PREF_SSPUSH_TOPICS_FOR_APP, userId == null ? "" : userId);
        if (changed) {
            SSPushPref.setPrefBool(app, SSPushPref.PREF_DIRTY, true);
            // Unlike the two methods above, this sends "update" and sends it on every change here,
            // without checking the flag first.
            SSPushRegisterTask.sendToSSPushServer(app, "update", SSPushPref.PREF_FCM_DEVICETOKEN);
        }
    }
}
