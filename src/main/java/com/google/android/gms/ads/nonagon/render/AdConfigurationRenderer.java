/*
 * Contract for rendering an ad from a server transaction and one ad configuration: canRender
 * reports whether this renderer applies, and render yields the ad as a future.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.future.ListenableFuture;
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration;
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction;

public interface AdConfigurationRenderer<AdT> {
    boolean canRender(ServerTransaction serverTransaction, AdConfiguration adConfig);

    ListenableFuture<AdT> render(ServerTransaction serverTransaction, AdConfiguration adConfig);
}
