/*
 * Supplies the Compose composition local that carries the current Shapes; reading it with no
 * provider above fails, because its default factory throws IllegalStateException.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.shapes;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class ThemeShapes {
    public static final ProvidableCompositionLocal<Shapes> LocalShapes = CompositionLocalKt.staticCompositionLocalOf(ThemeShapes::currentShapes);

    public static final Shapes currentShapes() {
        throw new IllegalStateException("No Shapes provided");
    }
}
