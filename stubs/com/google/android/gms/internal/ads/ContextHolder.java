// Stand-in for the ads service's context holder.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
