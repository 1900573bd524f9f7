// Stand-in for the ads service's mediation adapter creator interface.
package com.google.android.gms.ads.internal.mediation.client;

import android.os.IInterface;

public interface IAdapterCreator extends IInterface {
}
