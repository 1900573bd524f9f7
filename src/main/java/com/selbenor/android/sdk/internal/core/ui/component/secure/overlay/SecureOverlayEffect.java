/*
 * Lifecycle stop-or-dispose action that undoes overlay protection on a window and a view. It lets
 * overlay windows show again on the window and turns off touch filtering on the view, but only
 * when the shared state flag is true. The scope argument to the constructor is not kept.
 */
package com.selbenor.android.sdk.internal.core.ui.component.secure.overlay;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

public final class SecureOverlayEffect implements LifecycleStopOrDisposeEffectResult {
    public final Window window;
    public final View view;
    public final MutableState state;

    public SecureOverlayEffect(Window window, View view, MutableState mutableState, LifecycleStartStopEffectScope lifecycleStartStopEffectScope) {
        this.window = window;
        this.view = view;
        this.state = mutableState;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        Window window;
        // setHideOverlayWindows exists only from API 31, so the version test must run before the
        // call; a null window skips this step but not the view step.
        if (Build.VERSION.SDK_INT >= 31 && (window = this.window) != null) {
            window.setHideOverlayWindows(false);
        }
        // The state must hold a non-null Boolean, because the value is cast and unboxed here.
        if (((Boolean) this.state.getValue()).booleanValue()) {
            this.view.setFilterTouchesWhenObscured(false);
        }
    }
}
