/*
 * Gives game code static access to the application and the current activity. It covers time
 * conversions in "yyyyMMddHHmmss" in the default time zone, app and device info, opening URLs and
 * ending the app. setApplication must run before the app-info methods and also passes SSFileHelper
 * its context. setActivity must run before any method that uses mAct.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SSGameUtils {
    static Application mApp;
    static Activity mAct;

    public static void setApplication(Application app) {
        mApp = app;
        SSFileHelper.setContext(app);
    }

    public static void setActivity(Activity act) {
        mAct = act;
    }

    public static int getTimeZoneOffsetInSec() {
        // Uses the raw offset only, so daylight saving is not included; UTC+9 gives 32400.
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    public static String getLocalTimeWithDelta(int delta_sec) {
        // delta_sec shifts the current time; for example, -60 gives the local time one minute ago.
        final long now = System.currentTimeMillis() + delta_sec * 1000;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date(now));
    }

    public static String getTimeWithDelta(String convertedLocalTime, int delta_sec) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Parses the input, adds delta_sec seconds and formats it again. An input that can't
            // be parsed returns an empty string.
            long t = dateFormat.parse(convertedLocalTime).getTime() + delta_sec * 1000;
            return dateFormat.format(new Date(t));
        } catch (ParseException e) {
            return "";
        }
    }

    public static String convertTimeFrom1970Time(double time1970) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The input is in seconds since the epoch and may have a fraction; 1.5 becomes 1500 ms
        // before formatting.
        return dateFormat.format(new Date((long) (time1970 * 1000)));
    }

    public static int getElapsedTimeInSec(String from, String to) {
        long t1, t2;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            t1 = dateFormat.parse(from).getTime();
            t2 = dateFormat.parse(to).getTime();
        } catch (ParseException e) {
            return 0;
        }
        // Returns whole seconds from from to to. The result is negative when to is earlier, and 0
        // when either string fails to parse.
        return (int) ((t2 - t1) / 1000);
    }

    public static double timeFrom1970() {
        return System.currentTimeMillis() / 1000;
    }

    public static void terminateApp() {
        // Moves the task to the back and finishes the activity before killing this process.
        // setActivity must have been called first.
        mAct.moveTaskToBack(true);
        mAct.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getAppVersion() {
        String ver = "0.0";
        try {
            PackageInfo i = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            // Stays "0.0" if the package lookup throws.
            ver = i.versionName;
        } catch (Exception e) {
        }
        return ver;
    }

    public static String appNameForEmail() {
        String appName;
        try {
            int labelRes = mApp.getApplicationInfo().labelRes;
            // labelRes is 0 when the label is not a string resource. getString then throws, and
            // the fixed fallback name is used instead.
            appName = mApp.getString(labelRes);
        } catch (Exception e) {
            appName = "Sysavan C/S";
        }
        return appName;
    }

    public static String getDevice() {
        return android.os.Build.DEVICE;
    }

    public static String getOSVersion() {
        return "" + Build.VERSION.RELEASE;
    }

    public static void openWebPage(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // If no installed app can handle the VIEW intent, startActivity throws
        // ActivityNotFoundException and it reaches the caller.
        mAct.startActivity(i);
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static Activity getActivity() {
        return mAct;
    }

    public static long getFreeUsableSpaceSize(File file) {
        return file.getUsableSpace();
    }
}
