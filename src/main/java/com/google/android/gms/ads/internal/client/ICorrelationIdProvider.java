/*
 * Declares a provider of one long value and an abstract receiver that answers transaction code 1
 * with it.
 */
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

public interface ICorrelationIdProvider extends IInterface {
    long getValue() throws RemoteException;

    public static abstract class zza extends zzfn implements ICorrelationIdProvider {
        public zza() {
            super("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
        }

        @Override // com.google.android.gms.internal.ads.zzfn
        protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                long value = getValue();
                // The no-exception marker is written before the value, so a reader must check it
                // first and then read the long; any other code returns false.
                reply.writeNoException();
                reply.writeLong(value);
                return true;
            }
            return false;
        }
    }
}
