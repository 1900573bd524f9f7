/*
 * Callback interface that receives one metadata key with its Bundle value; both arguments are
 * non-null by default.
 */
package com.google.android.gms.ads.internal.gmsg;

import android.os.Bundle;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface AdMetadataGmsgListener {

    void onAdMetadata(String key, Bundle value);
}
