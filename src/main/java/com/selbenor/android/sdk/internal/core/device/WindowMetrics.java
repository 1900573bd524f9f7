/*
 * Immutable width and height pair with value equality; the instanceof check means a DeviceMetrics
 * holding the same two ints never equals it.
 */
package com.selbenor.android.sdk.internal.core.device;

public final class WindowMetrics {
    public final int width;
    public final int height;

    public WindowMetrics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowMetrics)) {
            return false;
        }
        WindowMetrics windowMetrics = (WindowMetrics) obj;
        if (this.width != windowMetrics.width || this.height != windowMetrics.height) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Same scheme as width*31 + height; for example, width 720 and height 1280 give 22320 +
        // 1280 = 23600.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    public final String toString() {
        return "WindowMetrics(width=" + this.width + ", height=" + this.height + ")";
    }
}
