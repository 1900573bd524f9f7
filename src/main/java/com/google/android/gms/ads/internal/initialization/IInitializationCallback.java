/*
 * Binder callback that reports a list of adapter statuses on completion. The nested zza is the
 * receiving side: zzw converts a raw IBinder into a callback, and dispatchTransaction decodes
 * incoming parcels and calls onComplete, which a concrete subclass implements.
 */
package com.google.android.gms.ads.internal.initialization;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

import java.util.List;

public interface IInitializationCallback extends IInterface {

    void onComplete(List<AdapterStatusParcel> statuses) throws RemoteException;

    abstract class zza extends zzfn implements IInitializationCallback {
        public zza() {
            // This is the same descriptor string that zzw passes to queryLocalInterface; keep the
            // two identical if either changes.
            super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
        }

        public static IInitializationCallback zzw(IBinder binder) {
            // A null binder yields null rather than a wrapper, so callers must null-check the
            // result.
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface =
                        binder.queryLocalInterface("com.google.android.gms.ads.internal"
                                + ".initialization.IInitializationCallback");
                // Use the local implementation when in-process, otherwise wrap the remote binder.
                return (iInterface instanceof IInitializationCallback)
                        ? (IInitializationCallback) iInterface
                        : new zzc(binder);
            }
        }

        @Override
        protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
                                                    int flags) throws RemoteException {
            // Transaction 1: onComplete
            if (code == 1) {
                // The list is decoded with AdapterStatusParcel.CREATOR; writeNoException runs only
                // after onComplete returns, so a RemoteException thrown by onComplete propagates
                // instead.
                onComplete(data.createTypedArrayList(AdapterStatusParcel.CREATOR));
                reply.writeNoException();
                return true;
            } else {
                return false;
            }
        }
    }
}
