// Stand-in for the ads service's attribution info: the AdChoices text and where the icon goes.
package com.google.android.gms.ads.internal.formats;

import android.os.Binder;
import android.os.IBinder;
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo;

public class zza extends Binder implements IAttributionInfo {
    private final String text;
    private final int adChoicesPlacement;

    public zza(String text, int adChoicesPlacement) {
        this.text = text;
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public String getText() {
        return text;
    }

    public int zzrn() {
        return adChoicesPlacement;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
