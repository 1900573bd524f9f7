/*
 * Answers a signal request by building a fresh SignalGeneratorComponent per call from the
 * request's context, ad unit id, ad size and ad format. It then hands the resulting signal
 * response future and a callback wrapper to zzf.zza on the app's UI executor.
 */
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.zzg;
import com.google.android.gms.ads.internal.signals.ISignalCallback;
import com.google.android.gms.ads.internal.signals.ISignalGenerator;
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel;
import com.google.android.gms.ads.internal.util.future.zzf;
import com.google.android.gms.ads.nonagon.AppComponent;
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule;
import com.google.android.gms.ads.nonagon.ad.event.EventModule;
import com.google.android.gms.ads.nonagon.transaction.Targeting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public class SignalGeneratorImpl extends ISignalGenerator.zza {
    private AppComponent zzfvh;

    public SignalGeneratorImpl(AppComponent appComponent) {
        this.zzfvh = appComponent;
    }

    @Override
    public void generateSignals(IObjectWrapper iObjectWrapper, SignalConfigurationParcel signalConfigurationParcel, ISignalCallback iSignalCallback) {
        // The wrapper must hold a Context, otherwise this cast throws ClassCastException.
        Context context = (Context) ObjectWrapper.unwrap(iObjectWrapper);
        String adUnitId = signalConfigurationParcel.adUnitId;
        // adFormat must be non-null: SignalGeneratorModule lowercases and hashes it in provide
        // methods that throw NullPointerException on null.
        String adFormat = signalConfigurationParcel.adFormat;
        AdSizeParcel adSizeParcel = signalConfigurationParcel.adSizeParcel;
        // Targeting combines the ad unit id, the value of new zzg().zzpz() and the ad size; events
        // use a default EventModule, and the zza callback receives this and iSignalCallback.
        zzf.zza(this.zzfvh.newSignalGeneratorComponent().requestEnvironmentModule(new RequestEnvironmentModule.zza().zzbg(context).zza(new Targeting.zza().zzea(adUnitId).zzf(new zzg().zzpz()).zza(adSizeParcel).zzach()).zzyz()).signalGeneratorModule(new SignalGeneratorModule.Builder().setAdType(adFormat).build()).eventModule(new EventModule.zza().zzzc()).build().getSignalResponse(), new com.google.android.gms.ads.nonagon.signalgeneration.zza(this, iSignalCallback), this.zzfvh.uiExecutor());
    }
}
