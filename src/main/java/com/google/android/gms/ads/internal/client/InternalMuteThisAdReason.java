/*
 * Holds a description string and a URL string fixed at construction and returns each unchanged
 * from the two IMuteThisAdReason getters, without doing any other work.
 */
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzzc;

@zzzc
public class InternalMuteThisAdReason extends IMuteThisAdReason.zza {
    private final String description;
    private final String muteUrl;

    /**
     * Neither argument is checked, so a null is stored and later returned as is.
     */
    public InternalMuteThisAdReason(String description, String muteUrl) {
        this.description = description;
        this.muteUrl = muteUrl;
    }

    @Override // com.google.android.gms.ads.internal.client.IMuteThisAdReason
    public String getDescription() throws RemoteException {
        return this.description;
    }

    @Override // com.google.android.gms.ads.internal.client.IMuteThisAdReason
    public String getMuteUrl() throws RemoteException {
        return this.muteUrl;
    }
}
