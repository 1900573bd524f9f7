// Stand-in for the ads service's overlay background setter: puts the loaded drawable behind the overlay's window.
package com.google.android.gms.ads.internal.overlay;

import android.graphics.drawable.Drawable;

final class zzf implements Runnable {
    private final AdOverlay overlay;
    private final Drawable drawable;

    zzf(AdOverlay.BitmapLoadTask task, Drawable drawable) {
        this.overlay = outer(task);
        this.drawable = drawable;
    }

    private static AdOverlay outer(Object task) {
        try {
            java.lang.reflect.Field field = task.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            return (AdOverlay) field.get(task);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void run() {
        overlay.mActivity.getWindow().setBackgroundDrawable(drawable);
    }
}
