// Stand-in for the ads service's native ad image interface and its binder stub.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfo;

public interface INativeAdImage extends IInterface {
    IObjectWrapper getDrawable() throws RemoteException;

    abstract class zza extends zzfn implements INativeAdImage {
        public zza() {
            super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        }

        public static INativeAdImage zzk(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
            return local instanceof INativeAdImage ? (INativeAdImage) local : null;
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return false;
            }
            IObjectWrapper drawable = getDrawable();
            reply.writeNoException();
            zzfo.zza(reply, drawable);
            return true;
        }
    }
}
