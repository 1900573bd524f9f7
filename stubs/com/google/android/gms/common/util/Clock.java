// Stand-in for the ads service's Clock.
package com.google.android.gms.common.util;

public interface Clock {
    /**
     * Only elapsedRealtime here; the library's Clock also declares currentTimeMillis and nanoTime.
     */
    long elapsedRealtime();
}
