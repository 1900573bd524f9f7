/*
 * Declares the operations a native ad exposes over Binder (text fields, images, icon, rating,
 * video controller, click and impression reporting, mute handling and unconfirmed clicks) and a
 * nested abstract zza that turns incoming transactions into calls on them. A subclass of zza
 * implements the methods. Its dispatchTransaction reads any arguments from the request Parcel,
 * calls the method matching the transaction code, then writes a no-exception marker and the result
 * into the reply Parcel. The codes and argument layouts form the contract with callers, so
 * renumbering a case would send calls to the wrong method.
 */
package com.google.android.gms.ads.internal.formats.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.IMuteThisAdListener;
import com.google.android.gms.ads.internal.client.IMuteThisAdReason;
import com.google.android.gms.ads.internal.client.IVideoController;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfo;

import java.util.List;

/**
 * Every method declares RemoteException because an implementation may be reached across processes
 * through Binder.
 */
public interface IUnifiedNativeAd extends IInterface {

    /**
     * Served by transaction code 7; the reply carries the string.
     */
    String getAdvertiser() throws RemoteException;

    /**
     * Served by code 4.
     */
    String getBody() throws RemoteException;

    /**
     * Served by code 6.
     */
    String getCallToAction() throws RemoteException;

    /**
     * Served by code 2.
     */
    String getHeadline() throws RemoteException;

    /**
     * Served by code 3 and written with Parcel.writeList, so each element must be a type writeList
     * can write.
     */
    List getImages() throws RemoteException;

    /**
     * Served by code 5.
     */
    INativeAdImage getIcon() throws RemoteException;

    /**
     * Served by code 20.
     */
    Bundle getExtras() throws RemoteException;

    /**
     * Served by code 10.
     */
    String getPrice() throws RemoteException;

    /**
     * Served by code 8 and sent as a double.
     */
    double getStarRating() throws RemoteException;

    /**
     * Served by code 9.
     */
    String getStore() throws RemoteException;

    /**
     * Served by code 11.
     */
    IVideoController getVideoController() throws RemoteException;

    /**
     * Served by code 13; the reply holds only the exception status.
     */
    void destroy() throws RemoteException;

    /**
     * Served by code 15 with a Bundle read from the request.
     */
    void performClick(Bundle bundle) throws RemoteException;

    /**
     * Served by code 16; the boolean result is written back after the marker.
     */
    boolean recordImpression(Bundle bundle) throws RemoteException;

    /**
     * Served by code 17 with a Bundle read from the request.
     */
    void reportTouchEvent(Bundle bundle) throws RemoteException;

    /**
     * Served by code 26.
     */
    void setMuteThisAdListener(IMuteThisAdListener mute_listener) throws RemoteException;

    /**
     * Served by code 18.
     */
    IObjectWrapper getWrappedNativeAdEngine() throws RemoteException;

    /**
     * Served by code 19.
     */
    IObjectWrapper getMediatedAd() throws RemoteException;

    /**
     * Served by code 24.
     */
    boolean isCustomMuteThisAdEnabled() throws RemoteException;

    /**
     * Served by code 23 and written with writeList like getImages.
     */
    List getMuteThisAdReasons() throws RemoteException;

    /**
     * Served by code 25.
     */
    void muteThisAd(IMuteThisAdReason reason) throws RemoteException;

    /**
     * Served by code 21; receives null when the caller sent a null binder.
     */
    void setUnconfirmedClickListener(IUnconfirmedClickListener listener) throws RemoteException;

    /**
     * Served by code 22.
     */
    void cancelUnconfirmedClick() throws RemoteException;

    /**
     * Served by code 14.
     */
    IAttributionInfo getAttributionInfo() throws RemoteException;

    /**
     * Served by code 12.
     */
    String getMediationAdapterClassName() throws RemoteException;

    /**
     * Served by code 27 and takes no arguments.
     */
    void setCustomClickGestureEnabled() throws RemoteException;

    /**
     * Served by code 28 and takes no arguments.
     */
    void recordCustomClickGesture() throws RemoteException;

    /**
     * Receiving side: a concrete ad extends this class, implements the interface methods, and gets
     * calls through dispatchTransaction.
     */
    public static abstract class zza extends zzfn implements IUnifiedNativeAd {

        public zza() {
            // The string is this interface's fully qualified name.
            super("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
        }

        @Override
        protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int code2 = code;
            Parcel parcel = data;
            Parcel parcel2 = reply;
            // Each case writes writeNoException before its result, so a caller reading the reply
            // sees the exception status first. If the called method throws, no marker is written
            // here.
            switch (code2) {
                case 2:
                    String headline = getHeadline();
                    Parcel parcel3 = reply;
                    parcel3.writeNoException();
                    parcel3.writeString(headline);
                    return true;
                case 3:
                    List images = getImages();
                    Parcel parcel4 = reply;
                    parcel4.writeNoException();
                    parcel4.writeList(images);
                    return true;
                case 4:
                    String body = getBody();
                    Parcel parcel5 = reply;
                    parcel5.writeNoException();
                    parcel5.writeString(body);
                    return true;
                case 5:
                    INativeAdImage icon = getIcon();
                    Parcel parcel6 = reply;
                    parcel6.writeNoException();
                    zzfo.zza(parcel6, icon);
                    return true;
                case 6:
                    String callToAction = getCallToAction();
                    Parcel parcel7 = reply;
                    parcel7.writeNoException();
                    parcel7.writeString(callToAction);
                    return true;
                case 7:
                    String advertiser = getAdvertiser();
                    Parcel parcel8 = reply;
                    parcel8.writeNoException();
                    parcel8.writeString(advertiser);
                    return true;
                case 8:
                    double starRating = getStarRating();
                    Parcel parcel9 = reply;
                    parcel9.writeNoException();
                    parcel9.writeDouble(starRating);
                    return true;
                case 9:
                    String store = getStore();
                    Parcel parcel10 = reply;
                    parcel10.writeNoException();
                    parcel10.writeString(store);
                    return true;
                case 10:
                    String price = getPrice();
                    Parcel parcel11 = reply;
                    parcel11.writeNoException();
                    parcel11.writeString(price);
                    return true;
                case 11:
                    IVideoController videoController = getVideoController();
                    Parcel parcel12 = reply;
                    parcel12.writeNoException();
                    zzfo.zza(parcel12, videoController);
                    return true;
                case 12:
                    String mediationAdapterClassName = getMediationAdapterClassName();
                    Parcel parcel13 = reply;
                    parcel13.writeNoException();
                    parcel13.writeString(mediationAdapterClassName);
                    return true;
                case 13:
                    destroy();
                    parcel2.writeNoException();
                    return true;
                case 14:
                    IAttributionInfo attributionInfo = getAttributionInfo();
                    Parcel parcel14 = reply;
                    parcel14.writeNoException();
                    zzfo.zza(parcel14, attributionInfo);
                    return true;
                case 15:
                    // Arguments are read from the request before the call, in the order the caller
                    // wrote them.
                    Bundle bundle = zzfo.zza(parcel, Bundle.CREATOR);
                    performClick(bundle);
                    parcel2.writeNoException();
                    return true;
                case 16:
                    Bundle bundle2 = zzfo.zza(parcel, Bundle.CREATOR);
                    boolean recordImpression = recordImpression(bundle2);
                    Parcel parcel15 = reply;
                    parcel15.writeNoException();
                    zzfo.writeBoolean(parcel15, recordImpression);
                    return true;
                case 17:
                    Bundle bundle3 = zzfo.zza(parcel, Bundle.CREATOR);
                    reportTouchEvent(bundle3);
                    parcel2.writeNoException();
                    return true;
                case 18:
                    IObjectWrapper wrappedNativeAdEngine = getWrappedNativeAdEngine();
                    Parcel parcel16 = reply;
                    parcel16.writeNoException();
                    zzfo.zza(parcel16, wrappedNativeAdEngine);
                    return true;
                case 19:
                    IObjectWrapper mediatedAd = getMediatedAd();
                    Parcel parcel17 = reply;
                    parcel17.writeNoException();
                    zzfo.zza(parcel17, mediatedAd);
                    return true;
                case 20:
                    Bundle extras = getExtras();
                    Parcel parcel18 = reply;
                    parcel18.writeNoException();
                    zzfo.zzb(parcel18, extras);
                    return true;
                case 21:
                    // A null binder leaves listener null, and null is then passed to
                    // setUnconfirmedClickListener unchanged.
                    IBinder readStrongBinder = parcel.readStrongBinder();
                    IUnconfirmedClickListener listener = null;
                    if (readStrongBinder != null) {
                        // queryLocalInterface returns the listener object itself when it lives in
                        // this process, so it is then called directly without Binder.
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
                        if (queryLocalInterface instanceof IUnconfirmedClickListener) {
                            listener = (IUnconfirmedClickListener) queryLocalInterface;
                        } else {
                            // Listeners from another process arrive as a raw binder and are
                            // wrapped in zzab.
                            listener = new zzab(readStrongBinder);
                        }
                    }
                    setUnconfirmedClickListener(listener);
                    parcel2.writeNoException();
                    return true;
                case 22:
                    cancelUnconfirmedClick();
                    parcel2.writeNoException();
                    return true;
                case 23:
                    List muteThisAdReasons = getMuteThisAdReasons();
                    Parcel parcel19 = reply;
                    parcel19.writeNoException();
                    parcel19.writeList(muteThisAdReasons);
                    return true;
                case 24:
                    boolean isCustomMuteThisAdEnabled = isCustomMuteThisAdEnabled();
                    Parcel parcel20 = reply;
                    parcel20.writeNoException();
                    zzfo.writeBoolean(parcel20, isCustomMuteThisAdEnabled);
                    return true;
                case 25:
                    // The reason binder is turned into an IMuteThisAdReason through that
                    // interface's own nested zza before muteThisAd runs.
                    muteThisAd(com.google.android.gms.ads.internal.client.IMuteThisAdReason.zza.zzf(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 26:
                    // The listener binder is converted the same way, through IMuteThisAdListener's
                    // nested zza.
                    setMuteThisAdListener(com.google.android.gms.ads.internal.client.IMuteThisAdListener.zza.zze(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 27:
                    setCustomClickGestureEnabled();
                    parcel2.writeNoException();
                    return true;
                case 28:
                    recordCustomClickGesture();
                    parcel2.writeNoException();
                    return true;
                // Unknown codes write nothing to the reply.
                default:
                    return false;
            }
        }
    }
}
