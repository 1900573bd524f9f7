// Stand-in for the ads service's overlay close button: an "X" that calls its listener; a custom close hides the X but keeps the area.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.internal.client.zzy;

public final class zzi extends FrameLayout {
    private final TextView button;

    public zzi(Context context, zzj params, zzp listener) {
        super(context);
        setOnClickListener(view -> listener.onCloseButtonClick());
        button = new TextView(context);
        button.setText("X");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setContentDescription("Interstitial close button");
        int size = zzy.zzqf().zza(context, params.size);
        addView(button, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setPadding(zzy.zzqf().zza(context, params.paddingLeft), zzy.zzqf().zza(context, params.paddingTop),
                zzy.zzqf().zza(context, params.paddingRight), zzy.zzqf().zza(context, params.paddingBottom));
    }

    public void setCustomClose(boolean customClose) {
        button.setVisibility(customClose ? INVISIBLE : VISIBLE);
    }
}
