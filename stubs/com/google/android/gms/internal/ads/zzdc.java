// Stand-in for the ads service's viewability tracker: remembers the view it tracks.
package com.google.android.gms.internal.ads;

import android.view.View;

public class zzdc {
    private View view;

    public void zzb(View view) {
        this.view = view;
    }
}
