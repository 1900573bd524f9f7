/*
 * Callbacks for an ad being resized, its resized view closing, and unloading.
 */
package com.google.android.gms.ads.internal.mraid;

public interface MraidEventListener {
    void onMraidAdResized(int anchorX, int anchorY, int widthDp, int heightDp);

    void onMraidResizedAdClosed();

    void onMraidUnload();
}
