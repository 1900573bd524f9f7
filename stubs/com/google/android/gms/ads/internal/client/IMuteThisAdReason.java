// Stand-in for the ads service's mute-this-ad reason interface and its binder stub.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzfn;

public interface IMuteThisAdReason extends IInterface {
    String getDescription() throws RemoteException;

    String getMuteUrl() throws RemoteException;

    abstract class zza extends zzfn implements IMuteThisAdReason {
        public zza() {
            super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        }

        public static IMuteThisAdReason zzf(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
            return local instanceof IMuteThisAdReason ? (IMuteThisAdReason) local : null;
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String value;
            if (code == 1) {
                value = getDescription();
            } else if (code == 2) {
                value = getMuteUrl();
            } else {
                return false;
            }
            reply.writeNoException();
            reply.writeString(value);
            return true;
        }
    }
}
