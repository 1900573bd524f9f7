// Stand-in for the ads service's service component factory interface.
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.nonagon.signals.gmscore.AdRequestServiceComponent;

public interface ServiceComponentFactory {
    AdRequestServiceComponent newServiceComponent(NonagonRequestParcel request);
}
