// Stand-in for the ads service's reward item interface (rewarded ads).
package com.google.android.gms.ads.internal.rewarded.client;

import android.os.RemoteException;

public interface IRewardItem {
    String getType() throws RemoteException;

    int getAmount() throws RemoteException;
}
