// Stand-in for the ads service's native ad attribution info interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IAttributionInfo extends IInterface {
}
