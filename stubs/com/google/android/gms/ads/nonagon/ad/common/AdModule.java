// Stand-in for the ads service's ad module: the transaction and the ad configuration being rendered.
package com.google.android.gms.ads.nonagon.ad.common;

import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;

public class AdModule {
    public final ServerTransaction transaction;
    public final AdConfiguration adConfiguration;

    public AdModule(ServerTransaction transaction, AdConfiguration adConfiguration) {
        this.transaction = transaction;
        this.adConfiguration = adConfiguration;
    }
}
