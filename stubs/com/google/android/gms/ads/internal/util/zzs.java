// Stand-in for the ads service's window helper: orientations, hardware acceleration, web view pause/resume.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import com.google.android.gms.ads.internal.webview.AdWebView;

public class zzs {
    public int zztx() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public int zzty() {
        return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    }

    public boolean zza(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return true;
    }

    public Drawable zza(Context context, Bitmap bitmap, boolean tiled, float blurRadius) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void zza(AdWebView webView) {
        if (webView.getWebView() != null) {
            webView.getWebView().onPause();
        }
    }

    public static void zzb(AdWebView webView) {
        if (webView.getWebView() != null) {
            webView.getWebView().onResume();
        }
    }
}
