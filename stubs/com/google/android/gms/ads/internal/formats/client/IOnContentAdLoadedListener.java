// Stand-in for the ads service's IOnContentAdLoadedListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IOnContentAdLoadedListener extends IInterface {
}
