/*
 * Callback that receives an event key and string data, where only the data may be null.
 */
package com.google.android.gms.ads.internal.gmsg;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AppEventGmsgListener {

    void onAppEvent(String key, @Nullable String data);
}
