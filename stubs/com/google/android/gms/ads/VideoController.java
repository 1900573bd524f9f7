// Stand-in for the ads client library's VideoController: forwards to the service's IVideoController.
package com.google.android.gms.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks;
import com.google.android.gms.ads.internal.util.zze;

public final class VideoController {
    private final IVideoController controller;

    public VideoController(IVideoController controller) {
        this.controller = controller;
    }

    public void play() {
        try {
            controller.play();
        } catch (RemoteException e) {
            zze.zzc("Unable to call play on video controller.", e);
        }
    }

    public void pause() {
        try {
            controller.pause();
        } catch (RemoteException e) {
            zze.zzc("Unable to call pause on video controller.", e);
        }
    }

    public void mute(boolean muted) {
        try {
            controller.mute(muted);
        } catch (RemoteException e) {
            zze.zzc("Unable to call mute on video controller.", e);
        }
    }

    public boolean isMuted() {
        try {
            return controller.isMuted();
        } catch (RemoteException e) {
            return true;
        }
    }

    public int getPlaybackState() {
        try {
            return controller.getPlaybackState();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public float getVideoDuration() {
        try {
            return controller.getDuration();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public float getVideoCurrentTime() {
        try {
            return controller.getCurrentTime();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public float getAspectRatio() {
        try {
            return controller.getAspectRatio();
        } catch (RemoteException e) {
            return 0;
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        try {
            controller.setVideoLifecycleCallbacks(new IVideoLifecycleCallbacks() {
                @Override
                public void onVideoStart() {
                    callbacks.onVideoStart();
                }

                @Override
                public void onVideoPlay() {
                    callbacks.onVideoPlay();
                }

                @Override
                public void onVideoPause() {
                    callbacks.onVideoPause();
                }

                @Override
                public void onVideoEnd() {
                    callbacks.onVideoEnd();
                }

                @Override
                public void onVideoMute(boolean muted) {
                    callbacks.onVideoMute(muted);
                }
            });
        } catch (RemoteException e) {
            zze.zzc("Unable to call setVideoLifecycleCallbacks on video controller.", e);
        }
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
