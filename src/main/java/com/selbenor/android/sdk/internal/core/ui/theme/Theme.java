/*
 * Gives composable code typed access to the current theme's typography, indents, colour scheme and
 * shapes, each read from its own composition local through the caller's Composer. Each getter
 * works the same way: it opens a trace event only when Compose tracing is active, consumes its
 * local, closes the trace event, and returns the value. The values come from whichever provider is
 * nearest above the caller in the composition, not from this class.
 */
package com.selbenor.android.sdk.internal.core.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents;
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder;
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.Shapes;
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes;
import com.selbenor.android.sdk.internal.core.ui.theme.typography.Typography2;
import com.selbenor.android.sdk.internal.core.ui.theme.typography.TypographyLocal;

public abstract class Theme {

    /**
     * Must be called during composition with the active Composer, since consume() registers the
     * caller as a reader of the local and schedules it for recomposition when the provided value
     * changes. The cast assumes the provider supplied a Typography2. The trace end call is guarded
     * by the same check as the start, so start and end stay paired.
     */
    public static Typography2 getTypography(Composer $composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(316759864, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-typography> (Theme.kt:75)");
        }
        Typography2 value = (Typography2) $composer.consume(TypographyLocal.LocalTypography);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return value;
    }

    /**
     * Same read pattern as getTypography, here for LocalIndentsHolder.LocalIndents cast to
     * Indents.
     */
    public static Indents getIndents(Composer $composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1032621676, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-indents> (Theme.kt:60)");
        }
        Indents value = (Indents) $composer.consume(LocalIndentsHolder.LocalIndents);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return value;
    }

    /**
     * Same read pattern, for AppColors.LocalColors cast to AppColorScheme.
     */
    public static AppColorScheme getColorScheme(Composer $composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme value = (AppColorScheme) $composer.consume(AppColors.LocalColors);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return value;
    }

    /**
     * Same read pattern, for ThemeShapes.LocalShapes cast to Shapes.
     */
    public static Shapes getShapes(Composer $composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1195554741, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-shapes> (Theme.kt:65)");
        }
        Shapes value = (Shapes) $composer.consume(ThemeShapes.LocalShapes);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return value;
    }
}
