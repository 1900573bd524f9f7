/*
 * Thin wrapper over android.util.Log in which only the debug level is controlled by a flag.
 */
package kr.co.sysavan.sspatcher;

import android.util.Log;

/**
 * sspatcher 로그. d()는 DEBUG일 때만, i()/e()는 항상 android.util.Log로 남깁니다.
 */
public class SSLog {
    /**
     * Public and mutable, so it can be switched at run time. It starts false, so every d() call is
     * dropped until it is set.
     */
    public static boolean DEBUG = false;

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
