/*
 * Returns the app's signal generator. It unwraps the caller's Context and builds a
 * VersionInfoParcel from a fixed first value, the caller's int and false. It passes these with a
 * new zzn to AppComponent.getInstance.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.signals.ISignalGenerator;
import com.google.android.gms.ads.internal.signals.zzc;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.AppComponent;
import com.google.android.gms.ads.nonagon.zzn;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class SignalGeneratorCreator extends zzc {
    @Override
    public ISignalGenerator getSignalGenerator(IObjectWrapper iObjectWrapper, int i) throws RemoteException {
        return AppComponent.getInstance(new VersionInfoParcel(12451009, i, false), (Context) ObjectWrapper.unwrap(iObjectWrapper), new zzn()).getSignalGenerator();
    }
}
