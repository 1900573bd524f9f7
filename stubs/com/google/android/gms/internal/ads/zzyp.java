// Stand-in for the ads service's ad overlay delegate base (the AdActivity's lifecycle calls).
package com.google.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class zzyp {
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onBackPressed();
    public abstract boolean onBackPressedAndShouldAllow();
    public abstract void onCreate(Bundle savedInstanceState);
    public abstract void onStart();
    public abstract void onRestart();
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onConfigurationChanged(IObjectWrapper configuration);
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void setContentViewSet();
}
