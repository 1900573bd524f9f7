package kr.co.sysavan.sspush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 푸시 모듈의 진입점. (앱 아이콘 배지)
 */
public class SSPush {
    public static final String TAG = "sspush";
    static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeEnabled(Context context, boolean enabled) {
        SSPushPref.setPrefBool(context, SSPushPref.PREF_BADGE_ENABLED, enabled);
    }

    /** 배지가 켜져 있으면 런처에 앱 아이콘 배지 숫자를 알립니다. */
    public static void setBadgeCount(Context context, int count) {
        if (SSPushPref.getPrefBool(context, SSPushPref.PREF_BADGE_ENABLED, false)) {
            sendBadgeCount(context, count);
        }
    }

    public static void resetBadgeCount(Context context) {
        sendBadgeCount(context, 0);
    }

    static void sendBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", Math.max(0, count));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component == null ? "" : component.getClassName());
        context.sendBroadcast(intent);
    }
}
