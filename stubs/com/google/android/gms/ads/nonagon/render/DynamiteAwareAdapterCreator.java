// Stand-in for the ads service's adapter creator holder: keeps the client's adapter creator.
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;

public class DynamiteAwareAdapterCreator {
    private volatile IAdapterCreator delegate;

    public void setDelegateReference(IAdapterCreator delegate) {
        this.delegate = delegate;
    }

    public IAdapterCreator getDelegate() {
        return delegate;
    }
}
