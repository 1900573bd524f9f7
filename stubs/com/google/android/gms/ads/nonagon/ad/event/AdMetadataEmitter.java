// Stand-in for the ads service's ad metadata emitter: keeps the metadata and tells its listeners it changed.
package com.google.android.gms.ads.nonagon.ad.event;

import android.os.Bundle;
import com.google.android.gms.ads.internal.client.IAdMetadataListener;
import com.google.android.gms.ads.internal.gmsg.AdMetadataGmsgListener;

public class AdMetadataEmitter extends ListenerEmitter<IAdMetadataListener> implements AdMetadataGmsgListener {
    private Bundle metadata = new Bundle();

    @Override
    public synchronized void onAdMetadata(String key, Bundle value) {
        metadata.putAll(value);
        emit(IAdMetadataListener::onAdMetadataChanged);
    }

    public synchronized Bundle getAdMetadata() {
        return new Bundle(metadata);
    }
}
