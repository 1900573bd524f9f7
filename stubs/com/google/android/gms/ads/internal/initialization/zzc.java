// Stand-in for the ads service's IInitializationCallback proxy: sends the statuses as a binder transaction.
package com.google.android.gms.ads.internal.initialization;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

final class zzc implements IInitializationCallback {
    private final IBinder remote;

    zzc(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onComplete(List<AdapterStatusParcel> statuses) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
            data.writeTypedList(statuses);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
