// Stand-in for the ads service's IAppEventListener proxy: sends the call as a binder transaction.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class zzap implements IAppEventListener {
    private final IBinder remote;

    zzap(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onAppEvent(String name, String data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAppEventListener");
            request.writeString(name);
            request.writeString(data);
            remote.transact(1, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
