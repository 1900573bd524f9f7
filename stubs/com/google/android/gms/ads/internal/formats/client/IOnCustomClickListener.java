// Stand-in for the ads service's IOnCustomClickListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IOnCustomClickListener extends IInterface {
}
