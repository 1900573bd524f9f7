// Stand-in for the ads service's custom rendered ad listener interface.
package com.google.android.gms.ads.internal.customrenderedad.client;

import android.os.IInterface;

public interface IOnCustomRenderedAdLoadedListener extends IInterface {
}
