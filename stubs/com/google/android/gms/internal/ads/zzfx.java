// Stand-in for the ads service's clearcut logger interface (dynamite-loaded).
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzfx extends IInterface {
    void zza(IObjectWrapper context, String logSource, String account) throws RemoteException;
    void zzb(IObjectWrapper context, String logSource) throws RemoteException;
    void zzc(byte[] payload) throws RemoteException;
    void zzk(int flowId) throws RemoteException;
    void zzl(int eventId) throws RemoteException;
    void zza(int[] experimentIds) throws RemoteException;
    void log() throws RemoteException;
}
