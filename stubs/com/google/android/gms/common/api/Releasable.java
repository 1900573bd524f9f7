// Stand-in for the ads service's Releasable (a resource that can be released).
package com.google.android.gms.common.api;

public interface Releasable {
    void release();
}
