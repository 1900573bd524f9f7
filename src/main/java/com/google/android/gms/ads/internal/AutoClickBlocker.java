package com.google.android.gms.ads.internal;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport;
import com.google.android.gms.internal.ads.zzzc;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Used to block automatic clicks: actions are only allowed after a click was recorded, and blocked
 * actions are reported.
 */
@zzzc
@ParametersAreNonnullByDefault
public class AutoClickBlocker {
  private final Context context;
  private boolean clicked;
  private SafeBrowsingReport safeBrowsingReport;
  private AutoClickProtectionConfigurationParcel autoClickProtectionConfiguration;

  /**
   * Constructs a new instance for a context, a safeBrowsingReport, and configuration. A missing
   * configuration is replaced by a default one.
   */
  public AutoClickBlocker(
      Context context,
      SafeBrowsingReport safeBrowsingReport,
      AutoClickProtectionConfigurationParcel autoClickProtectionConfiguration) {
    this.context = context;
    this.safeBrowsingReport = safeBrowsingReport;
    this.autoClickProtectionConfiguration = autoClickProtectionConfiguration;
    // A default replaces null so later code can read enableProtection and reportingUrls without
    // checking the configuration itself.
    if (this.autoClickProtectionConfiguration == null) {
      this.autoClickProtectionConfiguration = new AutoClickProtectionConfigurationParcel();
    }
  }

  /**
   * Protection is on if either the safe browsing config or the local configuration enables it.
   */
  private boolean isProtectionEnabled() {
    return (this.safeBrowsingReport != null
            && this.safeBrowsingReport.getSafeBrowsingConfig().autoClickProtectionEnabled)
        || this.autoClickProtectionConfiguration.enableProtection;
  }

  /** Records a click, after which actions are allowed. */
  public void recordClick() {
    clicked = true;
  }

  /**
   * Returns whether or not navigations can be performed. When a navigation is blocked, {@link
   * #signalBlockedAction} should be called in order to report it.  */
  public boolean shouldAllowAction() {
    // Once recordClick has run, actions stay allowed for this instance; nothing here resets the
    // flag.
    return !isProtectionEnabled() || clicked;
  }

  /**
   * Records a blocked navigation attempt. This is to be called when {@link #shouldAllowAction}
   * returns {@code false}.
   *
   * @param navigationUrl the unencoded URL of the blocked navigation, or {@code null}. {@link
   *     AutoClickBlocker} encodes the URL before inserting it into the reporting URLs.
   */
  public void signalBlockedAction(@Nullable String navigationUrl) {
    // Matches shouldAllowAction: with protection off, nothing is reported.
    if (!isProtectionEnabled()) {
      return;
    }
    // Null becomes an empty string so addResource and Uri.encode always receive a string.
    if (navigationUrl == null) {
      navigationUrl = "";
    }
    // A safe browsing report takes over reporting, and the reporting URLs are then not used even
    // if configured.
    if (this.safeBrowsingReport != null) {
      this.safeBrowsingReport.addResource(navigationUrl, null, 3);
    } else if (this.autoClickProtectionConfiguration.enableProtection
        && this.autoClickProtectionConfiguration.reportingUrls != null) {
      for (String reportingUrl : this.autoClickProtectionConfiguration.reportingUrls) {
        // Null or empty entries in the list are skipped.
        if (!TextUtils.isEmpty(reportingUrl)) {
          // Every {NAVIGATION_URL} occurrence gets the encoded URL; for example, a space becomes
          // %20.
          reportingUrl =
              reportingUrl.replace("{NAVIGATION_URL}", Uri.encode(navigationUrl));
          zzn.zzku();
          com.google.android.gms.ads.internal.util.zzm.zzb(this.context, "", reportingUrl);
        }
      }
    }
  }
}
