// Stand-in for the ads service's video controller interface and its binder stub.
package com.google.android.gms.ads.internal.client;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzfn;

public interface IVideoController extends IInterface {
    void play() throws RemoteException;

    void pause() throws RemoteException;

    void mute(boolean muted) throws RemoteException;

    boolean isMuted() throws RemoteException;

    int getPlaybackState() throws RemoteException;

    float getDuration() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    float getAspectRatio() throws RemoteException;

    void setVideoLifecycleCallbacks(IVideoLifecycleCallbacks callbacks) throws RemoteException;

    IVideoLifecycleCallbacks getVideoLifecycleCallbacks() throws RemoteException;

    boolean isCustomControlsEnabled() throws RemoteException;

    boolean isClickToExpandEnabled() throws RemoteException;

    abstract class zza extends zzfn implements IVideoController {
        public zza() {
            super("com.google.android.gms.ads.internal.client.IVideoController");
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    play();
                    reply.writeNoException();
                    return true;
                case 2:
                    pause();
                    reply.writeNoException();
                    return true;
                case 3:
                    mute(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 4:
                    boolean muted = isMuted();
                    reply.writeNoException();
                    reply.writeInt(muted ? 1 : 0);
                    return true;
                case 5:
                    int state = getPlaybackState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                default:
                    return false;
            }
        }
    }
}
