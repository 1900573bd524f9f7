// Stand-in for the ads service's native media view listener: a tap on the media is a click on the ad when the media is clickable.
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.view.ViewGroup;
import com.google.android.gms.ads.internal.webview.AdWebView;

final class zzam implements AdWebView.NativeMediaViewEventListener {
    private final NativeAdViewPopulator populator;
    private final NativeViewDelegate delegate;
    private final ViewGroup mediaViewParent;

    zzam(NativeAdViewPopulator populator, NativeViewDelegate delegate, ViewGroup mediaViewParent) {
        this.populator = populator;
        this.delegate = delegate;
        this.mediaViewParent = mediaViewParent;
    }

    @Override
    public void onNativeMediaViewClicked() {
        if (NativeAdViewPopulator.access$3000(populator, delegate, zzai.zzfex)) {
            delegate.onClick(mediaViewParent);
        }
    }
}
