// Stand-in for the ads service's resize close button listener: collapses the resized ad.
package com.google.android.gms.ads.internal.mraid;

import android.view.View;

final class zzd implements View.OnClickListener {
    private final MraidCallResizeHandler handler;

    zzd(MraidCallResizeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        handler.collapse(true);
    }
}
