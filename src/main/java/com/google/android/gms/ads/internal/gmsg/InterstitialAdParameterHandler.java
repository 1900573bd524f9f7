/*
 * Declares setters for a blur flag paired with a float, and for background transparency.
 */
package com.google.android.gms.ads.internal.gmsg;

public interface InterstitialAdParameterHandler {
    void setBlur(boolean blur, float f);

    void setTransparentBackground(boolean shouldShow);
}
