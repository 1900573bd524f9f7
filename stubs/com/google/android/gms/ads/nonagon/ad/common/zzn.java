// Stand-in for the ads service's close checker: an overlay listener that knows whether the ad's overlay has closed.
package com.google.android.gms.ads.nonagon.ad.common;

import com.google.android.gms.ads.internal.overlay.AdOverlayListener;

public class zzn implements AdOverlayListener {
    private volatile boolean closed;

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void onAdOverlayClosed() {
        closed = true;
    }

    @Override
    public void onAdOverlayOpened() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
