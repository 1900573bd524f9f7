// Stand-in for the ads service's IOnPublisherAdViewLoadedListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IOnPublisherAdViewLoadedListener extends IInterface {
}
