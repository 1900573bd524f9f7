/*
 * Snackbar style that takes its colors from the error pair of the app color scheme. Each getter
 * reads the scheme from the LocalColorScheme composition local, so it must be called while
 * composing. It returns the color as a packed long. The code between the replace-group start and
 * end and the trace calls lets the Compose runtime track and trace each read.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme;
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors;

public final class ErrorSnackbarStyle implements SnackbarStyle {
    /**
     * Single shared instance; the class holds no state, so one instance serves every caller.
     */
    public static final ErrorSnackbarStyle INSTANCE = new ErrorSnackbarStyle();

    @Override // com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarStyle
    public final long containerColor(Composer composer) {
        // The group key opened here must be closed by endReplaceGroup below on the same path;
        // returning early would leave the composer's group stack unbalanced.
        composer.startReplaceGroup(1216780819);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1216780819, 0, -1, "com.selbenor.android.sdk.internal.core.ui.component.snackbar.ErrorSnackbarStyle.<get-containerColor> (SnackbarStyle.kt:32)");
        }
        // This nested trace covers the color-scheme lookup, and its traceEventEnd must run before
        // the outer one ends.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        // consume subscribes this composition to LocalColorScheme, so a change of scheme makes
        // callers read the new error colors.
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The color is read into a local before the group closes so that endReplaceGroup still
        // runs before the return.
        long color = colorScheme.base.errorContainer;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }

    @Override // com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarStyle
    public final long contentColor(Composer composer) {
        // Follows the same group and trace pattern as containerColor, but with its own key so the
        // two reads stay distinct groups.
        composer.startReplaceGroup(-2035566957);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2035566957, 0, -1, "com.selbenor.android.sdk.internal.core.ui.component.snackbar.ErrorSnackbarStyle.<get-contentColor> (SnackbarStyle.kt:37)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(448345169, 6, -1, "com.selbenor.android.sdk.internal.core.ui.theme.Theme.<get-colorScheme> (Theme.kt:70)");
        }
        AppColorScheme colorScheme = (AppColorScheme) composer.consume(AppColors.LocalColorScheme);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Pairs with errorContainer so that text drawn over the container uses the scheme's
        // matching error foreground.
        long color = colorScheme.base.errorContent;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return color;
    }

    public final boolean equals(Object obj) {
        // Equality depends only on type, so any ErrorSnackbarStyle equals the singleton.
        return this == obj || (obj instanceof ErrorSnackbarStyle);
    }

    public final int hashCode() {
        // A fixed hash is consistent with type-only equality, since all instances are equal.
        return -2093097925;
    }

    public final String toString() {
        return "ErrorSnackbarStyle";
    }
}
