/*
 * Holds one stroke colour, built from the same literal as Colors.stroke.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.ColorKt;

public abstract class StrokeColors {
    public static final long stroke = ColorKt.Color(4285624698L);
}
