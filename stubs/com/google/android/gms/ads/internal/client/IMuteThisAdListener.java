// Stand-in for the ads service's mute-this-ad listener interface.
package com.google.android.gms.ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;

public interface IMuteThisAdListener extends IInterface {
    abstract class zza {
        public static IMuteThisAdListener zze(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdListener");
            return local instanceof IMuteThisAdListener ? (IMuteThisAdListener) local : null;
        }
    }
}
