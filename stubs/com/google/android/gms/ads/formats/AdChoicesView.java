// Stand-in for the ads client library's AdChoicesView (the layout the AdChoices icon is placed in).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
