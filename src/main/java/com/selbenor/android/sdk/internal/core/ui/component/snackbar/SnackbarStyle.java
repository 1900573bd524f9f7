/*
 * Supplies a snackbar's container and content colors as packed longs, read during composition.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar;

import androidx.compose.runtime.Composer;

public interface SnackbarStyle {
    long containerColor(Composer composer);

    long contentColor(Composer composer);
}
