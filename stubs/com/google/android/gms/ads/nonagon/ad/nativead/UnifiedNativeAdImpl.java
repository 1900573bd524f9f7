// Stand-in for the ads service's loaded unified native ad: the binder the client library reads the ad's assets from.
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.Bundle;
import com.google.android.gms.ads.internal.client.IMuteThisAdListener;
import com.google.android.gms.ads.internal.client.IMuteThisAdReason;
import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo;
import com.google.android.gms.ads.internal.formats.client.INativeAdImage;
import com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener;
import com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdImpl extends IUnifiedNativeAd.zza {
    private final NativeAdAssets assets;
    private final String adapterClassName;
    private IMuteThisAdListener muteThisAdListener;
    private IUnconfirmedClickListener unconfirmedClickListener;
    private boolean customClickGestureEnabled;

    public UnifiedNativeAdImpl(NativeAdAssets assets, String adapterClassName) {
        this.assets = assets;
        this.adapterClassName = adapterClassName;
    }

    @Override
    public String getHeadline() {
        return assets.getHeadline();
    }

    @Override
    public List getImages() {
        return assets.getImages() == null ? new ArrayList<>() : new ArrayList<>(assets.getImages());
    }

    @Override
    public String getBody() {
        return assets.getBody();
    }

    @Override
    public INativeAdImage getIcon() {
        return assets.getIcon();
    }

    @Override
    public String getCallToAction() {
        return assets.getCallToAction();
    }

    @Override
    public String getAdvertiser() {
        return assets.getAdvertiser();
    }

    @Override
    public double getStarRating() {
        return assets.getStarRating();
    }

    @Override
    public String getStore() {
        return assets.getStore();
    }

    @Override
    public String getPrice() {
        return assets.getPrice();
    }

    @Override
    public IVideoController getVideoController() {
        return assets.getVideoController();
    }

    @Override
    public String getMediationAdapterClassName() {
        return adapterClassName;
    }

    @Override
    public void destroy() {
        assets.destroy();
    }

    @Override
    public IAttributionInfo getAttributionInfo() {
        return assets.getAttributionInfo();
    }

    @Override
    public void performClick(Bundle bundle) {
        zze.zzco("Native ad click: " + bundle);
    }

    @Override
    public boolean recordImpression(Bundle bundle) {
        zze.zzco("Native ad impression: " + bundle);
        return true;
    }

    @Override
    public void reportTouchEvent(Bundle bundle) {
        zze.zzco("Native ad touch: " + bundle);
    }

    @Override
    public IObjectWrapper getWrappedNativeAdEngine() {
        return ObjectWrapper.wrap(assets);
    }

    @Override
    public IObjectWrapper getMediatedAd() {
        return assets.getMediatedAd();
    }

    @Override
    public Bundle getExtras() {
        return assets.getExtras();
    }

    @Override
    public void setUnconfirmedClickListener(IUnconfirmedClickListener listener) {
        this.unconfirmedClickListener = listener;
    }

    @Override
    public void cancelUnconfirmedClick() {
        this.unconfirmedClickListener = null;
    }

    @Override
    public List getMuteThisAdReasons() {
        return new ArrayList<>(assets.getMuteThisAdReasons());
    }

    @Override
    public boolean isCustomMuteThisAdEnabled() {
        return !assets.getMuteThisAdReasons().isEmpty();
    }

    @Override
    public void muteThisAd(IMuteThisAdReason reason) {
        zze.zzco("Native ad muted");
    }

    @Override
    public void setMuteThisAdListener(IMuteThisAdListener listener) {
        this.muteThisAdListener = listener;
    }

    @Override
    public void setCustomClickGestureEnabled() {
        customClickGestureEnabled = true;
    }

    @Override
    public void recordCustomClickGesture() {
        zze.zzco("Native ad custom click gesture");
    }
}
