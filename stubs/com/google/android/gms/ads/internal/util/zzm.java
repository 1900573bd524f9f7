// Stand-in for the ads service's AdUtil: screen and window geometry, snapshots, pings, bundles to JSON.
package com.google.android.gms.ads.internal.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zzm {
    public static final Handler zzdll = UiThreadUtil.handler;

    /** Whether the activity fills the screen (not in multi-window mode). */
    public static boolean zza(Activity activity, Configuration configuration) {
        return !activity.isInMultiWindowMode();
    }

    /** Whether the app is not in the foreground. */
    public static boolean zzah(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Pings a URL (GET) on a background thread. */
    public static void zzb(Context context, String userAgent, String url) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (!userAgent.isEmpty()) {
                    connection.setRequestProperty("User-Agent", userAgent);
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                zze.zza("Error while pinging URL: " + url, e);
            }
        }).start();
    }

    public int zzcs(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            zze.zzdi("Could not parse value:" + e);
            return 0;
        }
    }

    /** The window's size in dp: {width, height}. */
    public int[] zze(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[] {Math.round(metrics.widthPixels / metrics.density), Math.round(metrics.heightPixels / metrics.density)};
    }

    /** The content view's vertical extent in dp: {top, bottom}. */
    public int[] zzf(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View content = activity.getWindow().findViewById(android.R.id.content);
        int top = content == null ? 0 : content.getTop();
        int bottom = content == null || content.getHeight() == 0 ? metrics.heightPixels : content.getBottom();
        return new int[] {Math.round(top / metrics.density), Math.round(bottom / metrics.density)};
    }

    /** A snapshot of the view. */
    public Bitmap zzh(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public PopupWindow zza(View contentView, int width, int height, boolean focusable) {
        return new PopupWindow(contentView, width, height, focusable);
    }

    public JSONObject zzc(Bundle bundle) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            json.put(key, toJson(bundle.get(key)));
        }
        return json;
    }

    private Object toJson(Object value) throws JSONException {
        if (value instanceof Bundle) {
            return zzc((Bundle) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (value != null && value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < java.lang.reflect.Array.getLength(value); i++) {
                array.put(toJson(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    /** The user agent the SDK sends: the platform's, tagged with the SDK version. */
    public String zzi(Context context, String afmaVersion) {
        return System.getProperty("http.agent", "Dalvik") + " (Mobile; " + afmaVersion + ")";
    }
}
