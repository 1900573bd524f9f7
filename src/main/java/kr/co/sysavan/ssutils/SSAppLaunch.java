package kr.co.sysavan.ssutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import kr.co.sysavan.sspatcher.SSMarket;

/**
 * 다른 앱을 찾고(패키지 이름 또는 URL 스킴), 실행하거나, 없으면 마켓의 설치 페이지를 엽니다.
 * 게임 엔진 모드에서는 엔진(GL) 스레드에서 불리므로 Activity 실행은 메인 스레드로 넘깁니다.
 */
public class SSAppLaunch {
    private static final String TAG = "ssapplaunch";
    private static boolean gGameEngineMode = false;

    public static void setGameEngineMode(boolean gameEngineMode) {
        gGameEngineMode = gameEngineMode;
    }

    private static Context context() {
        return SSUtils.gApp;
    }

    /** 설치된 패키지면 그 이름, 아니면 URL 스킴을 처리하는 앱의 패키지 이름, 둘 다 없으면 "" */
    public static String getProperPkgName(String pkgName, String urlScheme) {
        PackageManager pm = context().getPackageManager();
        if (!SSUtils.isEmptyString(pkgName)) {
            try {
                pm.getPackageInfo(pkgName, 0);
                return pkgName;
            } catch (PackageManager.NameNotFoundException e) {
                // 스킴으로 찾아 봅니다.
            }
        }
        if (!SSUtils.isEmptyString(urlScheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme.contains(":") ? urlScheme : urlScheme + "://"));
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (!infos.isEmpty()) {
                return infos.get(0).activityInfo.packageName;
            }
        }
        return "";
    }

    public static boolean isInstalled(String pkgName, String urlScheme) {
        return !SSUtils.isEmptyString(getProperPkgName(pkgName, urlScheme));
    }

    /** 패키지의 시작 Activity를 실행합니다. 실행할 수 없으면 false */
    public static boolean RunApp(String pkgName) {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return false;
        }
        start(intent);
        return true;
    }

    public static void RunAppByUrl(String url) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** market: 마켓 이름(SSMarket의 CMS 이름, 예: googlemarket), appId: 그 마켓에서의 앱 ID(패키지 이름) */
    public static void ProcessInstall(final String market, final String appId) {
        runOnUiThread(new Runnable() {
            public void run() {
                SSMarket.launchMarket(context(), SSMarket.findMarketFromCMSID(market), appId, false, true);
            }
        });
    }

    private static void start(final Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    context().startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        });
    }

    private static void runOnUiThread(Runnable r) {
        if (gGameEngineMode) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }
}
