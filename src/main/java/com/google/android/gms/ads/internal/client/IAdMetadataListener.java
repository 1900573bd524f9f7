/*
 * Declares a metadata-change callback, with zzc to turn a binder into an IAdMetadataListener and
 * an abstract receiver that runs onAdMetadataChanged for transaction code 1.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

public interface IAdMetadataListener extends IInterface {
    void onAdMetadataChanged() throws RemoteException;

    public static abstract class zza extends zzfn implements IAdMetadataListener {
        public static IAdMetadataListener zzc(IBinder binder) {
            // A null binder yields null rather than a wrapper.
            if (binder == null) {
                return null;
            }
            // If the binder is a local object implementing the interface under this descriptor, it
            // is returned directly; any other binder is wrapped in zzao.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdMetadataListener");
            if (queryLocalInterface instanceof IAdMetadataListener) {
                return (IAdMetadataListener) queryLocalInterface;
            }
            return new zzao(binder);
        }

        public zza() {
            super("com.google.android.gms.ads.internal.client.IAdMetadataListener");
        }

        @Override // com.google.android.gms.internal.ads.zzfn
        protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Any other code returns false to report it as unhandled.
            if (code == 1) {
                onAdMetadataChanged();
                reply.writeNoException();
                return true;
            }
            return false;
        }
    }
}
