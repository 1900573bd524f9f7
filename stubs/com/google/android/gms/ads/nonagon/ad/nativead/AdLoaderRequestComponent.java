// Stand-in for the ads service's native ad loader request component (no loader job here).
package com.google.android.gms.ads.nonagon.ad.nativead;

public abstract class AdLoaderRequestComponent {
    public interface Builder {
        AdLoaderRequestComponent build();
    }
}
