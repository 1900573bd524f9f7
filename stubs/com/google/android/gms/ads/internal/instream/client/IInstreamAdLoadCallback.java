// Stand-in for the ads service's IInstreamAdLoadCallback interface.
package com.google.android.gms.ads.internal.instream.client;

import android.os.IInterface;

public interface IInstreamAdLoadCallback extends IInterface {
}
