/*
 * Declares a binder callback that receives either an error string or a pair of signal strings.
 */
package com.google.android.gms.ads.internal.signals;

import android.os.IInterface;
import android.os.RemoteException;

public interface ISignalCallback extends IInterface {
    public void onError(String str) throws RemoteException;

    public void onSignals(String signals, String extra) throws RemoteException;
}
