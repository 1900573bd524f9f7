// Stand-in for the ads service's dynamite loader: instantiates the named class from the app's class loader as a binder.
package com.google.android.gms.ads.internal.util.client;

import android.content.Context;
import android.os.IBinder;
import java.util.function.Function;

public final class zzl {
    public static <T> T zza(Context context, String className, Function<IBinder, T> asInterface) throws zzn {
        try {
            IBinder binder = (IBinder) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
            return asInterface.apply(binder);
        } catch (Exception e) {
            throw new zzn("Could not instantiate " + className, e);
        }
    }
}
