// Stand-in for the ads service's signal generator creator stub.
package com.google.android.gms.ads.internal.signals;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfn;

public abstract class zzc extends zzfn {
    public zzc() {
        super("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
    }

    public abstract ISignalGenerator getSignalGenerator(IObjectWrapper context, int clientVersion) throws RemoteException;

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
