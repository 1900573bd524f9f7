/*
 * Declares an app-event callback taking a name and a data string, with zzd to turn a binder into
 * an IAppEventListener and an abstract receiver that handles transaction code 1.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

public interface IAppEventListener extends IInterface {
    void onAppEvent(String name, String data) throws RemoteException;

    public static abstract class zza extends zzfn implements IAppEventListener {
        public static IAppEventListener zzd(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Local objects implementing the interface are returned as they are; any other
            // non-null binder is wrapped in zzap.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof IAppEventListener) {
                return (IAppEventListener) queryLocalInterface;
            }
            return new zzap(binder);
        }

        public zza() {
            super("com.google.android.gms.ads.internal.client.IAppEventListener");
        }

        @Override // com.google.android.gms.internal.ads.zzfn
        protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                // The two strings are read in order, name first and then data, so the sender must
                // write them in that order; any other code returns false.
                onAppEvent(parcel.readString(), parcel.readString());
                reply.writeNoException();
                return true;
            }
            return false;
        }
    }
}
