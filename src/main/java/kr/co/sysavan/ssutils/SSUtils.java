/*
 * Keeps the Application passed to setApp, which SSAppLaunch uses as its Context, plus a
 * null-or-empty test.
 */
package kr.co.sysavan.ssutils;

import android.app.Application;

/**
 * ssutils 공용 함수와 앱 객체 보관.
 */
public class SSUtils {
    static Application gApp = null;

    public static void setApp(Application app) {
        gApp = app;
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.length() == 0;
    }
}
