/*
 * Immutable size descriptor for an ad web view, tagged by a private type code. The static
 * factories set the code, and only fixedRect carries nonzero pixel dimensions. The is* predicates
 * test that code.
 */
package com.google.android.gms.ads.internal.webview;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.internal.ads.zzzc;

@zzzc
public class WebViewSize {
    /**
     * Type codes: 0 default, 1 fixed rect, 2 fluid, 3 interstitial, 4 video, 5 instream.
     */
    private final int type;
    public final int widthPixels;
    public final int heightPixels;

    /**
     * Private, so every instance comes from a factory method with a known code.
     */
    private WebViewSize(int type, int widthPixels, int heightPixels) {
        this.type = type;
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
    }

    /**
     * Flags are checked in order interstitial, fluid, native, so a parcel marked both interstitial
     * and fluid yields an interstitial size.
     */
    public static WebViewSize fromAdSize(AdSizeParcel adSize) {
        if (adSize.isInterstitial) {
            return interstitial();
        }
        if (adSize.isFluid) {
            return fluidRect();
        }
        if (adSize.isNative) {
            return defaultSize();
        }
        // Only this path keeps the parcel's pixels, e.g. 320 by 50 becomes a fixed rect of 320 by
        // 50.
        return fixedRect(adSize.widthPixels, adSize.heightPixels);
    }

    public static WebViewSize defaultSize() {
        return new WebViewSize(0, 0, 0);
    }

    public static WebViewSize interstitial() {
        return new WebViewSize(3, 0, 0);
    }

    public static WebViewSize fixedRect(int widthPixels, int heightPixels) {
        return new WebViewSize(1, widthPixels, heightPixels);
    }

    public static WebViewSize fluidRect() {
        return new WebViewSize(2, 0, 0);
    }

    public static WebViewSize videoRect() {
        return new WebViewSize(4, 0, 0);
    }

    public static WebViewSize instreamRect() {
        return new WebViewSize(5, 0, 0);
    }

    public boolean isFluid() {
        return this.type == 2;
    }

    public boolean isInterstitial() {
        return this.type == 3;
    }

    public boolean isDefaultSize() {
        return this.type == 0;
    }

    public boolean isFixedRect() {
        return this.type == 1;
    }

    public boolean isVideoRect() {
        return this.type == 4;
    }

    public boolean isInstreamRect() {
        return this.type == 5;
    }
}
