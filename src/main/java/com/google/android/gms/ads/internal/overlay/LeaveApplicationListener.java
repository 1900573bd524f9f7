/*
 * Single callback reported when an ad leaves the application.
 */
package com.google.android.gms.ads.internal.overlay;

public interface LeaveApplicationListener {
    void onAdLeaveApplication();
}
