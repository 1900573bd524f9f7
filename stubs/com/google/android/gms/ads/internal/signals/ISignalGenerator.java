// Stand-in for the ads service's signal generator interface and its binder stub.
package com.google.android.gms.ads.internal.signals;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfn;

public interface ISignalGenerator extends IInterface {
    void generateSignals(IObjectWrapper context, SignalConfigurationParcel configuration, ISignalCallback callback)
            throws RemoteException;

    abstract class zza extends zzfn implements ISignalGenerator {
        public zza() {
            super("com.google.android.gms.ads.internal.signals.ISignalGenerator");
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            return false;
        }
    }
}
