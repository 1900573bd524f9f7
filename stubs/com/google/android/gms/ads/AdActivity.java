// Stand-in for the ads client library's AdActivity: the activity whose window the AdOverlay delegate builds.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import com.google.android.gms.ads.internal.overlay.AdOverlay;
import com.google.android.gms.dynamic.ObjectWrapper;

public class AdActivity extends Activity {
    private AdOverlay overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlay = new AdOverlay(this);
        overlay.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        overlay.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        overlay.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overlay.onResume();
    }

    @Override
    protected void onPause() {
        overlay.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        overlay.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        overlay.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        overlay.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        overlay.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (overlay.onBackPressedAndShouldAllow()) {
            overlay.onBackPressed();
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        overlay.onConfigurationChanged(ObjectWrapper.wrap(newConfig));
    }
}
