// Stand-in for the ads service's ad unit exposure handler.
package com.google.android.gms.internal.ads;

public interface zzakg {
    void zzeh(String gwsQueryId);
}
