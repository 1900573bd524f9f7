/*
 * A DisposableEffectResult whose dispose does nothing, so an effect can return it when nothing
 * needs releasing.
 */
package com.selbenor.android.sdk.internal;

import androidx.compose.runtime.DisposableEffectResult;

public final class NoOpDisposable implements DisposableEffectResult {
    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
    }
}
