/*
 * Binder callback for an ad being shown or failing to show, with an error code in the failure
 * case. zza decodes transactions: known codes run the matching callback and then write a
 * no-exception reply, while any other code returns false and leaves the reply untouched.
 */
package com.google.android.gms.ads.internal.instream.client;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfn;

public interface IInstreamAdCallback extends IInterface {

    void onInstreamAdFailedToShow(int errorCode) throws RemoteException;

    void onInstreamAdShow() throws RemoteException;

    abstract class zza extends zzfn implements IInstreamAdCallback {

        public zza() {
            super("com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback");
        }

        @Override
        protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
                                                    int flags) throws RemoteException {
            // Transaction 1: onInstreamAdShow, 2: onInstreamAdFailedToShow
            switch (code) {
                case 1:
                    onInstreamAdShow();
                    break;
                case 2:
                    // The error code is the single int read from the request parcel.
                    onInstreamAdFailedToShow(data.readInt());
                    break;
                default:
                    return false;
            }
            reply.writeNoException();
            return true;
        }
    }
}
