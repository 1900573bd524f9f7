// Stand-in for the ads service's player releaser: stops the player.
package com.google.android.gms.ads.internal.video;

public final class PlayerReleaser {
    public static Runnable create(AdVideoPlayerView player) {
        return player::stop;
    }
}
