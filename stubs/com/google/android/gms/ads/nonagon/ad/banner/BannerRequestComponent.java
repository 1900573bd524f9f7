// Stand-in for the ads service's banner request component (no banner job here).
package com.google.android.gms.ads.nonagon.ad.banner;

public abstract class BannerRequestComponent {
    public interface Builder {
        BannerRequestComponent build();
    }
}
