// Stand-in for the ads service's clearcut logger binder lookup (in-process only).
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class zzfy {
    public static zzfx zza(IBinder binder) {
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");
        return local instanceof zzfx ? (zzfx) local : null;
    }
}
