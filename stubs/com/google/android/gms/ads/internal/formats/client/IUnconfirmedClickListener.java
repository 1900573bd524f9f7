// Stand-in for the ads service's IUnconfirmedClickListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IUnconfirmedClickListener extends IInterface {
}
