/*
 * Snackbar style that draws its colors from the success pair of the app color scheme. Each getter
 * reads the scheme from LocalColorScheme inside its own replace group, so it is valid only during
 * composition. The result is a packed long color. The trace calls are active only while a trace is
 * running and do not change the returned value.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;

public final class SuccessSnackbarStyle implements SnackbarStyle {
    /**
     * Single shared instance; no fields exist, so callers can share it freely.
     */
    public static final SuccessSnackbarStyle INSTANCE = new SuccessSnackbarStyle();

    @Override // com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarStyle
    public final long containerColor(Composer composer) {
        // Every startReplaceGroup needs a matching endReplaceGroup before the method returns, or
        // the composer's group structure goes out of step.
        composer.startReplaceGroup(1559267192);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1559267192, 0, -1, "com.selbenor.android.sdk.internal.core.ui.component.snackbar.SuccessSnackbarStyle.<get-containerColor> (SnackbarStyle.kt:46)");
        }
        // Inner trace for the theme lookup; the two traceEventEnd calls close the inner event
        // first and then the outer one, in reverse order.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        // Reading through consume ties recomposition to LocalColorScheme, so a scheme swap updates
        // the success colors shown.
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Held in a local so the group can close before the value is returned.
        long color = colorScheme.base.successContainer;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }

    @Override // com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarStyle
    public final long contentColor(Composer composer) {
        // Uses a separate group key from containerColor, so each color read is tracked as its own
        // group.
        composer.startReplaceGroup(-1505721352);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1505721352, 0, -1, "com.selbenor.android.sdk.internal.core.ui.component.snackbar.SuccessSnackbarStyle.<get-contentColor> (SnackbarStyle.kt:51)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Foreground color meant to sit on successContainer, taken from the same scheme read.
        long color = colorScheme.base.successContent;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }

    public final boolean equals(Object obj) {
        // Compares by type alone, so every SuccessSnackbarStyle instance is equal to every other.
        return this == obj || (obj instanceof SuccessSnackbarStyle);
    }

    public final int hashCode() {
        // A constant hash keeps hashCode in step with equals, which ignores everything but the
        // type.
        return 997043296;
    }

    public final String toString() {
        return "SuccessSnackbarStyle";
    }
}
