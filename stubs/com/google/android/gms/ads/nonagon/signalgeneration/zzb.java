// Stand-in for the ads service's RMR signal source: marks the request as coming from the signal generator ("rmr").
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.os.Bundle;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.nonagon.signals.Signal;
import com.google.android.gms.ads.nonagon.signals.SignalSource;

final class zzb {
    static final SignalSource<Signal<? extends Bundle>> zzfvl = () -> zzf.zzi((Signal<Bundle>) bundle -> bundle.putBoolean("rmr", true));
}
