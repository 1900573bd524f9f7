// Stand-in for the ads service's IOnAppInstallAdLoadedListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IOnAppInstallAdLoadedListener extends IInterface {
}
