/*
 * Exposes single fields of one NonagonRequestParcel, fixed at construction, as provider methods.
 * Each call reads the parcel's field directly, with no copy and no default.
 */
package com.google.android.gms.ads.nonagon.signals.gmscore;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;

import java.util.List;

import javax.annotation.Nullable;

public class ServiceSignalSourceParamModule {
  private final NonagonRequestParcel requestParcel;

  public ServiceSignalSourceParamModule(NonagonRequestParcel requestParcel) {
    this.requestParcel = requestParcel;
  }

  public String provideAppPackageName() {
    return requestParcel.packageName;
  }

  public String provideMsQueryParameters() {
    // Requires signalBundle to be non-null. Bundle.getString yields null when the "ms" key is
    // absent.
    return requestParcel.signalBundle.getString("ms");
  }

  @Nullable
  public PackageInfo providePackageInfo() {
    return requestParcel.packageInfo;
  }

  public boolean provideAutoCollectLocation() {
    return requestParcel.autoCollectLocation;
  }

  public List<String> provideExperimentIds() {
    return requestParcel.experimentIds;
  }

  public ApplicationInfo provideApplicationInfo() {
    return requestParcel.applicationInfo;
  }

  public String provideRequestId() {
    // Reads the parcel's clearcutRequestId field.
    return requestParcel.clearcutRequestId;
  }
}
