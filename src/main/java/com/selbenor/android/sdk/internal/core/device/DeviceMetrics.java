/*
 * Immutable width and height pair that compares by value; equals accepts only another
 * DeviceMetrics, so a WindowMetrics with the same numbers is not equal to it.
 */
package com.selbenor.android.sdk.internal.core.device;

public final class DeviceMetrics {
    public final int width;
    public final int height;

    public DeviceMetrics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceMetrics)) {
            return false;
        }
        DeviceMetrics deviceMetrics = (DeviceMetrics) obj;
        if (this.width != deviceMetrics.width || this.height != deviceMetrics.height) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Width is weighted by 31, then height is added; for example, width 1080 and height 1920
        // give 1080*31 + 1920 = 35400.
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    public final String toString() {
        return "DeviceMetrics(width=" + this.width + ", height=" + this.height + ")";
    }
}
