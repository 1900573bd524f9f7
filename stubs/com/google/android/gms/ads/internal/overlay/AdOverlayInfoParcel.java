// Stand-in for the ads service's ad overlay info: what the overlay shows and whom it tells, handed to AdActivity in its intent.
package com.google.android.gms.ads.internal.overlay;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.gms.ads.internal.client.AdClickListener;
import com.google.android.gms.ads.internal.gmsg.AdMetadataGmsgListener;
import com.google.android.gms.ads.internal.gmsg.AppEventGmsgListener;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class AdOverlayInfoParcel {
    static final String EXTRA = "com.google.android.gms.ads.internal.overlay.AdOverlayInfo";

    /** Overlay types: 1 show the ad's web view in place, 2 expand it (moved into the overlay), 3 a new web view. */
    public int zzdea;
    public AdWebView zzcxa;
    public AdClickListener zzcdn;
    public AdOverlayListener zzddx;
    public AdMetadataGmsgListener zzcut;
    public AppEventGmsgListener zzcuu;
    public LeaveApplicationListener zzddz;
    public boolean zzddy;
    public String zzdeb;
    public String url;
    public String html;
    public String baseUrl;
    public int orientation = -1;
    public VersionInfoParcel versionInfo;
    public Options zzdec;

    /** Interstitial display options. */
    public static final class Options {
        public boolean zzbsz;
        public boolean zzbta;
        public boolean zzbtc;
        public float zzbtd;
        public int zzbte = -1;
        public boolean zzbtf;
        public boolean isCustomCloseDisallowed;
        public boolean isClosableAreaDisabled;
    }

    /** Puts the info into an AdActivity intent (in process: as a wrapped binder). */
    public static void zza(Intent intent, AdOverlayInfoParcel info) {
        Bundle bundle = new Bundle();
        bundle.putBinder(EXTRA, ObjectWrapper.wrap(info).asBinder());
        intent.putExtra(EXTRA, bundle);
    }

    public static AdOverlayInfoParcel zzc(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getBundleExtra(EXTRA);
        IBinder binder = bundle == null ? null : bundle.getBinder(EXTRA);
        return binder instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) binder) : null;
    }
}
