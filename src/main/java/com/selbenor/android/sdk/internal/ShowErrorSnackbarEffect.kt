/*
 * Shows the domain error of a ShowErrorSnackbar state as a short snackbar in the error style. The
 * text comes from ErrorMessageResolver for the given context.
 */
package com.selbenor.android.sdk.internal

import android.content.Context
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.ErrorSnackbarStyle
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarController
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarDuration
import com.selbenor.android.sdk.internal.core.ui.component.snackbar.SnackbarMessage
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar

/** Shows the error snackbar for [state]'s failure (the error counterpart of showSnackbarEffect). */
internal suspend fun loadingEffect(
    snackbarHost: SnackbarController,
    state: ShowErrorSnackbar,
    context: Context
) {
    // Suspends until the snackbar is dismissed, because SnackbarController.show waits under its
    // mutex for any current snackbar and returns only when the new one resumes.
    snackbarHost.show(
        SnackbarMessage(
            text = ErrorMessageResolver.errorMessage(state.domainError, context, null),
            style = ErrorSnackbarStyle,
            duration = SnackbarDuration.Short
        )
    )
}
