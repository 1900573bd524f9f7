// Stand-in for the ads service's AdChoices view built from the attribution info (its text in a small box).
package com.google.android.gms.ads.internal.formats;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class zzb extends RelativeLayout {
    public zzb(Context context, zza attributionInfo, RelativeLayout.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
        TextView text = new TextView(context);
        text.setText(attributionInfo.getText());
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        text.setPadding(4, 2, 4, 2);
        addView(text, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
