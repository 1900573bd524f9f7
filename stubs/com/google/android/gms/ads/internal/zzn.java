// Stand-in for the ads service's service locator (the obfuscated name of AdServices, with its helpers).
package com.google.android.gms.ads.internal;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class zzn extends AdServices {
    private static final zzm adUtil = new zzm();
    private static final AdWebViewFactory adWebViewFactory = new AdWebViewFactory();
    private static final zzs windowUtil = new zzs();
    private static final Omid omid = new Omid();
    private static final BitmapStore bitmapStore = new BitmapStore();

    public static zzm zzku() {
        return adUtil;
    }

    public static AdWebViewFactory zzkv() {
        return adWebViewFactory;
    }

    public static zzs zzkw() {
        return windowUtil;
    }

    public static VersionedState zzky() {
        return versionedState();
    }

    public static Clock zzlb() {
        return getClock();
    }

    public static Omid zzlj() {
        return omid;
    }

    public static BitmapStore zzln() {
        return bitmapStore;
    }

    /** Open Measurement: a session per web view, tracking one ad view. */
    public static class Omid {
        public boolean zzi(android.content.Context context) {
            return true;
        }

        public IObjectWrapper zza(String partnerVersion, WebView webView, String customReferenceData,
                String impressionOwner, String mediaEventsOwner) {
            return webView == null ? null : ObjectWrapper.wrap(new Session(partnerVersion, webView));
        }

        public void zza(IObjectWrapper session, View adView) {
            ((Session) ObjectWrapper.unwrap(session)).adView = adView;
        }

        public void zzl(IObjectWrapper session) {
            ((Session) ObjectWrapper.unwrap(session)).started = true;
        }
    }

    static final class Session {
        final String partnerVersion;
        final WebView webView;
        View adView;
        boolean started;

        Session(String partnerVersion, WebView webView) {
            this.partnerVersion = partnerVersion;
            this.webView = webView;
        }
    }

    /** Bitmaps the overlay shows as background, by id; none is stored on this host. */
    public static class BitmapStore {
        public Bitmap zza(int id) {
            return null;
        }
    }
}
