// Stand-in for the ads service's IUnconfirmedClickListener proxy (holds the remote binder).
package com.google.android.gms.ads.internal.formats.client;

import android.os.IBinder;

final class zzab implements IUnconfirmedClickListener {
    private final IBinder remote;

    zzab(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
