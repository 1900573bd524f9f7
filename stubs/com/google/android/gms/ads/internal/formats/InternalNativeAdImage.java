// Stand-in for the ads service's native ad image: a drawable with its URI and scale.
package com.google.android.gms.ads.internal.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.internal.formats.client.INativeAdImage;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class InternalNativeAdImage extends INativeAdImage.zza {
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;

    public InternalNativeAdImage(Drawable drawable, Uri uri, double scale) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
    }

    @Override
    public IObjectWrapper getDrawable() {
        return ObjectWrapper.wrap(drawable);
    }
}
