// Stand-in for the ads service's video host interface (the web view a video plays for).
package com.google.android.gms.ads.internal.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import com.google.android.gms.ads.internal.AdManagerDependencyProvider;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.WebViewSize;
import java.util.Map;

public interface VideoHost {
    void dispatchAfmaEvent(String event, Map<String, ?> params);

    Activity getActivityContext();

    AdManagerDependencyProvider getAdManagerDependencyProvider();

    WebViewSize getAdSize();

    Context getContext();

    VersionInfoParcel getVersionInfo();

    View getView();

    void handleVideoEnded();
}
