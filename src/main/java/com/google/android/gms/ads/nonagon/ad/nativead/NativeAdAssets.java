/*
 * Holds all the assets of one native ad in a single object and builds that object from the three
 * mediation mapper interfaces. Every instance method is synchronized on this object. Each static
 * factory first reads every value from its mapper, then fills a new instance through the same
 * setters that callers use. A RemoteException during any read gives null rather than a partly
 * filled object. Text assets such as headline, body and price are kept in one map keyed by name,
 * which the named getters read with fixed keys; images, views and remote handles have their own
 * fields. destroy() tears down both web views and drops most of the stored references.
 */
package com.google.android.gms.ads.nonagon.ad.nativead;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.ads.internal.client.InternalMuteThisAdReason;
import com.google.android.gms.ads.internal.formats.InternalNativeAdImage;
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo;
import com.google.android.gms.ads.internal.formats.client.INativeAdImage;
import com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper;
import com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper;
import com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper;
import com.google.android.gms.ads.internal.webview.AdWebView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.Collections;
import java.util.List;

public class NativeAdAssets {
    /**
     * Both OMID fields may stay null, since only their setters fill them, and destroy() sets both
     * back to null.
     */
    @Nullable
    private AdWebView omidDisplayWebView;
    @Nullable
    private IObjectWrapper wrappedOmidSession;
    /**
     * destroy() calls destroy() on this web view before dropping it, and does the same for
     * omidDisplayWebView.
     */
    private AdWebView videoWebView;
    private Bundle extras;
    private IObjectWrapper mediatedAd;
    private List<InternalNativeAdImage> images;
    private String customTemplateId;
    private View videoView;
    private View adChoicesView;
    private INativeAdImage logo;
    private INativeAdImage icon;
    private IAttributionInfo attributionInfo;
    private IVideoController videoController;
    /**
     * Defaults to 0.0. toUnifiedAdFromContentMapper stores -1.0 because a content mapper supplies
     * no rating, and destroy() does not change the value.
     */
    private double starRating;
    /**
     * Stays 0 until it is set. The factories store 1 for content mappers, 2 for app install
     * mappers and 6 for every path through create(), and destroy() does not reset it.
     */
    private int templateId;
    /**
     * The constructor starts this as an empty list, so getMuteThisAdReasons returns a non-null
     * list until a setter replaces it; destroy() leaves it as it is.
     */
    private List<InternalMuteThisAdReason> muteThisAdReasons;
    private InternalMuteThisAdReason defaultMuteThisAdReason;
    /**
     * Holds no null values, because setStringAsset removes the key instead of storing null.
     * getStringAsset therefore returns null both for a key that was never set and for one set to
     * null.
     */
    private SimpleArrayMap<String, String> stringAssets = new SimpleArrayMap<>();
    /**
     * Filled only through setImageAsset, which removes the key on null in the same way; none of
     * the static factories add anything here.
     */
    private SimpleArrayMap<String, InternalNativeAdImage> imageAssets = new SimpleArrayMap<>();

    public NativeAdAssets() {
        this.muteThisAdReasons = Collections.emptyList();
    }

    public synchronized void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public synchronized void setVideoController(IVideoController videoController) {
        this.videoController = videoController;
    }

    public synchronized void setAttributionInfo(IAttributionInfo attributionInfo) {
        this.attributionInfo = attributionInfo;
    }

    public synchronized void setAdChoicesView(View adChoicesView) {
        this.adChoicesView = adChoicesView;
    }

    /**
     * Stores the list reference as given, and getImages returns that same list.
     */
    public synchronized void setImages(List<InternalNativeAdImage> images) {
        this.images = images;
    }

    public synchronized void setMuteThisAdReasons(List<InternalMuteThisAdReason> muteThisAdReasons) {
        this.muteThisAdReasons = muteThisAdReasons;
    }

    public synchronized void setDefaultMuteThisAdReason(@Nullable InternalMuteThisAdReason defaultMuteThisAdReason) {
        this.defaultMuteThisAdReason = defaultMuteThisAdReason;
    }

    public synchronized void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public synchronized void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public synchronized void setMediatedAd(IObjectWrapper mediatedAd) {
        this.mediatedAd = mediatedAd;
    }

    public synchronized void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public synchronized void setIcon(INativeAdImage icon) {
        this.icon = icon;
    }

    public synchronized void setLogo(INativeAdImage logo) {
        this.logo = logo;
    }

    public synchronized void setCustomTemplateId(String customTemplateId) {
        this.customTemplateId = customTemplateId;
    }

    public synchronized void setVideoWebView(AdWebView videoWebView) {
        this.videoWebView = videoWebView;
    }

    public synchronized void setOmidDisplayWebView(AdWebView omidDisplayWebView) {
        this.omidDisplayWebView = omidDisplayWebView;
    }

    public synchronized void setWrappedOmidSession(IObjectWrapper wrappedOmidSession) {
        this.wrappedOmidSession = wrappedOmidSession;
    }

    /**
     * Example: after setStringAsset("price", "1.99"), a call to setStringAsset("price", null)
     * deletes the entry, so getPrice() returns null and getStringAssets() no longer has the key.
     */
    public synchronized void setStringAsset(String name, String value) {
        if (value == null) {
            this.stringAssets.remove(name);
        } else {
            this.stringAssets.put(name, value);
        }
    }

    public synchronized void setImageAsset(String name, InternalNativeAdImage image) {
        if (image == null) {
            this.imageAssets.remove(name);
        } else {
            this.imageAssets.put(name, image);
        }
    }

    /**
     * The named getters, such as getHeadline and getPrice, call this method with fixed keys.
     * Because it is synchronized, that nested call re-enters the lock the getter already holds.
     */
    public synchronized String getStringAsset(String name) {
        return this.stringAssets.get(name);
    }

    public synchronized int getTemplateId() {
        return this.templateId;
    }

    public synchronized IVideoController getVideoController() {
        return this.videoController;
    }

    public synchronized IAttributionInfo getAttributionInfo() {
        return this.attributionInfo;
    }

    public synchronized View getAdChoicesView() {
        return this.adChoicesView;
    }

    public synchronized String getHeadline() {
        return this.getStringAsset("headline");
    }

    public synchronized List<InternalNativeAdImage> getImages() {
        return this.images;
    }

    public synchronized List<InternalMuteThisAdReason> getMuteThisAdReasons() {
        return this.muteThisAdReasons;
    }

    @Nullable
    public synchronized InternalMuteThisAdReason getDefaultMuteThisAdReason() {
        return this.defaultMuteThisAdReason;
    }

    public synchronized String getBody() {
        return this.getStringAsset("body");
    }

    /**
     * Creates an empty Bundle when none is stored, so this never returns null, even after
     * destroy() or setExtras(null). Values a caller puts into the result change the stored Bundle.
     */
    public synchronized Bundle getExtras() {
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        return this.extras;
    }

    public synchronized String getCallToAction() {
        return this.getStringAsset("call_to_action");
    }

    public synchronized View getVideoView() {
        return this.videoView;
    }

    public synchronized IObjectWrapper getMediatedAd() {
        return this.mediatedAd;
    }

    public synchronized String getStore() {
        return this.getStringAsset("store");
    }

    public synchronized String getPrice() {
        return this.getStringAsset("price");
    }

    public synchronized double getStarRating() {
        return this.starRating;
    }

    public synchronized INativeAdImage getIcon() {
        return this.icon;
    }

    public synchronized String getAdvertiser() {
        return this.getStringAsset("advertiser");
    }

    public synchronized INativeAdImage getLogo() {
        return this.logo;
    }

    public synchronized String getCustomTemplateId() {
        return this.customTemplateId;
    }

    public synchronized AdWebView getVideoWebView() {
        return this.videoWebView;
    }

    @Nullable
    public synchronized AdWebView getOmidDisplayWebView() {
        return this.omidDisplayWebView;
    }

    @Nullable
    public synchronized IObjectWrapper getWrappedOmidSession() {
        return this.wrappedOmidSession;
    }

    /**
     * Returns the internal map itself rather than a copy, so changes made through it go around
     * setImageAsset and this object's lock.
     */
    public synchronized SimpleArrayMap<String, InternalNativeAdImage> getImageAssets() {
        return this.imageAssets;
    }

    /**
     * Also returns the live map; destroy() clears it in place, so a caller that keeps it will find
     * it empty afterwards.
     */
    public synchronized SimpleArrayMap<String, String> getStringAssets() {
        return this.stringAssets;
    }

    /**
     * Clears both asset maps in place and sets most reference fields to null. templateId,
     * starRating and both mute-this-ad fields are left as they are.
     */
    public synchronized void destroy() {
        // Each web view is destroyed and then set to null, so a second destroy() call skips it
        // instead of destroying it again.
        if (this.videoWebView != null) {
            this.videoWebView.destroy();
            this.videoWebView = null;
        }
        if (this.omidDisplayWebView != null) {
            this.omidDisplayWebView.destroy();
            this.omidDisplayWebView = null;
        }
        this.wrappedOmidSession = null;
        this.imageAssets.clear();
        this.stringAssets.clear();
        this.videoController = null;
        this.attributionInfo = null;
        this.adChoicesView = null;
        this.images = null;
        this.extras = null;
        this.videoView = null;
        this.mediatedAd = null;
        this.icon = null;
        this.logo = null;
        this.customTemplateId = null;
    }

    /**
     * Builds a template 1 instance from the assets a content mapper offers: headline, body, call
     * to action and advertiser as text, plus images, logo, extras, views and remote handles. It
     * sets no store, price, rating or icon.
     */
    public static NativeAdAssets fromContentAdMapper(INativeContentAdMapper mapper) {
        // Every mapper read happens before the new instance is created, so a RemoteException on
        // any read leaves nothing half built.
        try {
            IVideoController videoController = mapper.getVideoController();
            IAttributionInfo attributionInfo = mapper.getAttributionInfo();
            // The mapper hands over views wrapped, and unwrap turns a null wrapper into a null
            // view.
            View adChoicesView = NativeAdAssets.unwrap(mapper.getAdChoicesContent());
            String headline = mapper.getHeadline();
            List<InternalNativeAdImage> images = mapper.getImages();
            String body = mapper.getBody();
            Bundle extras = mapper.getExtras();
            String callToAction = mapper.getCallToAction();
            View mediaView = NativeAdAssets.unwrap(mapper.getMediaView());
            IObjectWrapper mediatedAd = mapper.getMediatedAd();
            String advertiser = mapper.getAdvertiser();
            INativeAdImage logo = mapper.getLogo();
            NativeAdAssets nativeAdAssets = new NativeAdAssets();
            nativeAdAssets.setTemplateId(1);
            nativeAdAssets.setVideoController(videoController);
            nativeAdAssets.setAttributionInfo(attributionInfo);
            nativeAdAssets.setAdChoicesView(adChoicesView);
            nativeAdAssets.setStringAsset("headline", headline);
            nativeAdAssets.setImages(images);
            nativeAdAssets.setStringAsset("body", body);
            nativeAdAssets.setExtras(extras);
            nativeAdAssets.setStringAsset("call_to_action", callToAction);
            nativeAdAssets.setVideoView(mediaView);
            nativeAdAssets.setMediatedAd(mediatedAd);
            nativeAdAssets.setStringAsset("advertiser", advertiser);
            nativeAdAssets.setLogo(logo);
            return nativeAdAssets;
        } catch (RemoteException remoteException) {
            com.google.android.gms.ads.internal.util.zze.zzd("Failed to get native ad from content ad mapper", remoteException);
            return null;
        }
    }

    /**
     * Follows the same steps as fromContentAdMapper, but stores template 2 and the app install
     * assets (store, price, star rating and icon), with no advertiser or logo.
     */
    public static NativeAdAssets fromAppInstallAdMapper(INativeAppInstallAdMapper mapper) {
        try {
            IVideoController videoController = mapper.getVideoController();
            IAttributionInfo attributionInfo = mapper.getAttributionInfo();
            View adChoicesView = NativeAdAssets.unwrap(mapper.getAdChoicesContent());
            String headline = mapper.getHeadline();
            List<InternalNativeAdImage> images = mapper.getImages();
            String body = mapper.getBody();
            Bundle extras = mapper.getExtras();
            String callToAction = mapper.getCallToAction();
            View mediaView = NativeAdAssets.unwrap(mapper.getMediaView());
            IObjectWrapper mediatedAd = mapper.getMediatedAd();
            String store = mapper.getStore();
            String price = mapper.getPrice();
            double starRating = mapper.getStarRating();
            INativeAdImage icon = mapper.getIcon();
            NativeAdAssets nativeAdAssets = new NativeAdAssets();
            nativeAdAssets.setTemplateId(2);
            nativeAdAssets.setVideoController(videoController);
            nativeAdAssets.setAttributionInfo(attributionInfo);
            nativeAdAssets.setAdChoicesView(adChoicesView);
            nativeAdAssets.setStringAsset("headline", headline);
            nativeAdAssets.setImages(images);
            nativeAdAssets.setStringAsset("body", body);
            nativeAdAssets.setExtras(extras);
            nativeAdAssets.setStringAsset("call_to_action", callToAction);
            nativeAdAssets.setVideoView(mediaView);
            nativeAdAssets.setMediatedAd(mediatedAd);
            nativeAdAssets.setStringAsset("store", store);
            nativeAdAssets.setStringAsset("price", price);
            nativeAdAssets.setStarRating(starRating);
            nativeAdAssets.setIcon(icon);
            return nativeAdAssets;
        } catch (RemoteException remoteException) {
            com.google.android.gms.ads.internal.util.zze.zzd("Failed to get native ad from app install ad mapper", remoteException);
            return null;
        }
    }

    /**
     * Reads every field that create() takes, including store, price, rating and advertiser, and
     * passes them on unchanged, which gives a template 6 instance.
     */
    public static NativeAdAssets fromUnifiedNativeAdMapper(IUnifiedNativeAdMapper mapper) {
        try {
            IVideoController videoController = mapper.getVideoController();
            IAttributionInfo attributionInfo = mapper.getAttributionInfo();
            View adChoicesView = NativeAdAssets.unwrap(mapper.getAdChoicesContent());
            String headline = mapper.getHeadline();
            List<InternalNativeAdImage> images = mapper.getImages();
            String body = mapper.getBody();
            Bundle extras = mapper.getExtras();
            String callToAction = mapper.getCallToAction();
            View mediaView = NativeAdAssets.unwrap(mapper.getMediaView());
            IObjectWrapper mediatedAd = mapper.getMediatedAd();
            String store = mapper.getStore();
            String price = mapper.getPrice();
            double starRating = mapper.getStarRating();
            INativeAdImage icon = mapper.getIcon();
            String advertiser = mapper.getAdvertiser();
            NativeAdAssets nativeAdAssets = NativeAdAssets.create(videoController, attributionInfo, adChoicesView, headline, images, body, extras, callToAction, mediaView, mediatedAd, store, price, starRating, icon, advertiser);
            return nativeAdAssets;
        } catch (RemoteException remoteException) {
            com.google.android.gms.ads.internal.util.zze.zzd("Failed to get native ad assets from unified ad mapper", remoteException);
            return null;
        }
    }

    /**
     * Turns an app install mapper into the template 6 layout that the unified factory uses.
     * Advertiser is passed as null, which setStringAsset turns into no entry, so getAdvertiser()
     * returns null.
     */
    public static NativeAdAssets toUnifiedAdFromAppInstallMapper(INativeAppInstallAdMapper mapper) {
        try {
            IVideoController videoController = mapper.getVideoController();
            IAttributionInfo attributionInfo = mapper.getAttributionInfo();
            View adChoicesView = NativeAdAssets.unwrap(mapper.getAdChoicesContent());
            String headline = mapper.getHeadline();
            List<InternalNativeAdImage> images = mapper.getImages();
            String body = mapper.getBody();
            Bundle extras = mapper.getExtras();
            String callToAction = mapper.getCallToAction();
            View mediaView = NativeAdAssets.unwrap(mapper.getMediaView());
            IObjectWrapper mediatedAd = mapper.getMediatedAd();
            String store = mapper.getStore();
            String price = mapper.getPrice();
            double starRating = mapper.getStarRating();
            INativeAdImage icon = mapper.getIcon();
            NativeAdAssets nativeAdAssets = NativeAdAssets.create(videoController, attributionInfo, adChoicesView, headline, images, body, extras, callToAction, mediaView, mediatedAd, store, price, starRating, icon, null);
            return nativeAdAssets;
        } catch (RemoteException remoteException) {
            com.google.android.gms.ads.internal.util.zze.zzd("Failed to get native ad assets from app install ad mapper", remoteException);
            return null;
        }
    }

    public static NativeAdAssets toUnifiedAdFromContentMapper(INativeContentAdMapper mapper) {
        try {
            IVideoController videoController = mapper.getVideoController();
            IAttributionInfo attributionInfo = mapper.getAttributionInfo();
            View adChoicesView = NativeAdAssets.unwrap(mapper.getAdChoicesContent());
            String headline = mapper.getHeadline();
            List<InternalNativeAdImage> images = mapper.getImages();
            String body = mapper.getBody();
            Bundle extras = mapper.getExtras();
            String callToAction = mapper.getCallToAction();
            View mediaView = NativeAdAssets.unwrap(mapper.getMediaView());
            IObjectWrapper mediatedAd = mapper.getMediatedAd();
            INativeAdImage logo = mapper.getLogo();
            String advertiser = mapper.getAdvertiser();
            // A content mapper has no store, price, rating or icon. Store and price go in as null
            // and leave no entries, the rating goes in as -1.0, and the mapper's logo fills
            // create()'s icon slot, so getIcon() returns it while getLogo() stays null.
            NativeAdAssets nativeAdAssets = NativeAdAssets.create(videoController, attributionInfo, adChoicesView, headline, images, body, extras, callToAction, mediaView, mediatedAd, null, null, -1.0, logo, advertiser);
            return nativeAdAssets;
        } catch (RemoteException remoteException) {
            com.google.android.gms.ads.internal.util.zze.zzd("Failed to get native ad assets from content ad mapper", remoteException);
            return null;
        }
    }

    /**
     * Shared builder for the three unified paths. It sets templateId to 6 and fills the same
     * fields as the app install factory plus advertiser, but never a logo, so a converted content
     * ad carries its logo only as the icon. A null text argument leaves no map entry.
     */
    private static NativeAdAssets create(IVideoController videoController, IAttributionInfo attributionInfo, View adChoicesView, String headline, List<InternalNativeAdImage> images, String body, Bundle extras, String callToAction, View videoView, IObjectWrapper mediatedAd, String store, String price, double starRating, INativeAdImage icon, String advertiser) {
        NativeAdAssets nativeAdAssets = new NativeAdAssets();
        nativeAdAssets.setTemplateId(6);
        nativeAdAssets.setVideoController(videoController);
        nativeAdAssets.setAttributionInfo(attributionInfo);
        nativeAdAssets.setAdChoicesView(adChoicesView);
        nativeAdAssets.setStringAsset("headline", headline);
        nativeAdAssets.setImages(images);
        nativeAdAssets.setStringAsset("body", body);
        nativeAdAssets.setExtras(extras);
        nativeAdAssets.setStringAsset("call_to_action", callToAction);
        nativeAdAssets.setVideoView(videoView);
        nativeAdAssets.setMediatedAd(mediatedAd);
        nativeAdAssets.setStringAsset("store", store);
        nativeAdAssets.setStringAsset("price", price);
        nativeAdAssets.setStarRating(starRating);
        nativeAdAssets.setIcon(icon);
        nativeAdAssets.setStringAsset("advertiser", advertiser);
        return nativeAdAssets;
    }

    /**
     * Generic, so the type of the caller's assignment decides T, for example View for the ad
     * choices and media views. A null wrapper gives null without calling ObjectWrapper.unwrap.
     */
    @Nullable
    private static <T> T unwrap(@Nullable IObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        return ObjectWrapper.unwrap(wrapper);
    }
}
