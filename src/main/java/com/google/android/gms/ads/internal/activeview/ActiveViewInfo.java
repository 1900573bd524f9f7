/*
 * Holds, unchanged after construction, the values active view needs about one ad: its unique ID,
 * format, SDK version string, JSON payload and whether it is MRAID or native.
 */
package com.google.android.gms.ads.internal.activeview;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzzc;

import org.json.JSONObject;

/** Information about an ad used for active view. */
@zzzc
public final class ActiveViewInfo {
  private final String uniqueId;
  private final String afmaVersion;
  private final String adFormat;
  private final JSONObject activeViewJson;
  private final boolean mraid;
  private final boolean isNative;

  public ActiveViewInfo(
      String uniqueId,
      VersionInfoParcel versionInfo,
      String adFormat,
      JSONObject activeViewJson,
      boolean mraid,
      boolean isNative) {
    // Dereferences versionInfo, so a null argument throws here; only afmaVersion is kept.
    this.afmaVersion = versionInfo.afmaVersion;
    this.activeViewJson = activeViewJson;
    this.uniqueId = uniqueId;
    this.adFormat = adFormat;
    this.mraid = mraid;
    this.isNative = isNative;
  }

  public final String getAdFormat() {
    return adFormat;
  }

  public final String getAfmaVersion() {
    return afmaVersion;
  }

  /**
   * Returns the stored JSONObject reference itself, so any change a caller makes is seen by every
   * other caller.
   */
  public final JSONObject getActiveViewJSON() {
    return activeViewJson;
  }

  public final String getUniqueId() {
    return uniqueId;
  }

  public final boolean isMraid() {
    return mraid;
  }

  public final boolean isNative() {
    return isNative;
  }
}
