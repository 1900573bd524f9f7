/*
 * Declares a one-method click callback and an abstract receiving side that maps transaction code 1
 * to onAdClicked.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

public interface IAdClickListener extends IInterface {
    void onAdClicked() throws RemoteException;

    public static abstract class zza extends zzfn implements IAdClickListener {
        public zza() {
            super("com.google.android.gms.ads.internal.client.IAdClickListener");
        }

        @Override // com.google.android.gms.internal.ads.zzfn
        protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Any other code returns false to report it as unhandled; code 1 carries no arguments
            // and replies with only the no-exception marker.
            if (code != 1) {
                return false;
            }
            onAdClicked();
            reply.writeNoException();
            return true;
        }
    }
}
