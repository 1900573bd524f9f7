// Stand-in for the ads service's active view position watcher (no position is watched on this host).
package com.google.android.gms.ads.internal.activeview;

public class PositionWatcher {
}
