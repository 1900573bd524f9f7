// Stand-in for the ads service's ad component base (every ad component has an impression emitter).
package com.google.android.gms.ads.nonagon.ad.common;

import com.google.android.gms.ads.nonagon.ad.event.AdImpressionEmitter;

public abstract class zza {
    public abstract AdImpressionEmitter adImpressionEmitter();
}
