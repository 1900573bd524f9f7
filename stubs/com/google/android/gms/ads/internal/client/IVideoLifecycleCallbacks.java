// Stand-in for the ads service's video lifecycle callbacks interface.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

public interface IVideoLifecycleCallbacks {
    void onVideoStart() throws RemoteException;

    void onVideoPlay() throws RemoteException;

    void onVideoPause() throws RemoteException;

    void onVideoEnd() throws RemoteException;

    void onVideoMute(boolean muted) throws RemoteException;
}
