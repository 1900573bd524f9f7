/*
 * Stop-or-dispose action that lifts screen-capture blocking from a window, but only when the
 * shared Boolean state is true. The scope argument is not stored.
 */
package com.selbenor.android.sdk.internal.core.ui.component.secure.screenrecording;

import android.view.Window;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult;

public final class ScreenRecordingEffect implements LifecycleStopOrDisposeEffectResult {
    public final Window window;
    public final MutableState state;

    public ScreenRecordingEffect(Window window, MutableState mutableState, LifecycleStartStopEffectScope lifecycleStartStopEffectScope) {
        this.window = window;
        this.state = mutableState;
    }

    @Override // androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
    public final void runStopOrDisposeEffect() {
        Window window = this.window;
        // A null window skips the work. The state must hold a non-null Boolean, since it is
        // unboxed.
        if (window != null && ((Boolean) this.state.getValue()).booleanValue()) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE; clearing it lets the window content
            // appear in screenshots and recordings again.
            window.clearFlags(8192);
        }
    }
}
