/*
 * Lays out the expiry-date input and the CVC input side by side in one row, each given an equal
 * weight so they share the width. The expiry field reads its text and errors from uiState, and it
 * reports edits, focus loss and error clearing back to the view model under the key
 * "static_expiry_date".
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.reusableView.ExpirationDateField
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun ExpirationDateAndCVV(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    // Context lets the error-message resolver turn the first API error for the expiry field into
    // display text.
    val context = LocalContext.current
    
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Theme.indents.x2),
        verticalAlignment = Alignment.Top
    ) {
        ExpirationDateField(
            value = uiState.expiryDate,
            onValueChange = { viewModel.changeExpirationDate(it) },
            onFocusLose = { viewModel.validateField("static_expiry_date") },
            onClearError = { viewModel.clearFieldError("static_expiry_date") },
            modifier = Modifier.weight(1f),
            errorMessage = uiState.fieldErrors.firstError("static_expiry_date")?.let { apiError ->
                com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver.errorMessage(apiError, context, null)
            }
        )
        CvcField(uiState, viewModel, Modifier.weight(1f))
    }
}
