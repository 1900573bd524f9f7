/*
 * Builds a column for the not-logged-in case: a NotLoggedInEmailField, a spacer, the payment
 * method list and a trailing spacer. The same uiState and viewModel are passed unchanged to both
 * the email field and PaymentMethods.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.ui.screen.components.email.NotLoggedInEmailField
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun ColumnScope.NotAuthorizedPaymentForm(
uiState: PaymentUiState,
viewModel: PaymentViewModel,
paypalState: PaypalState
) {
    // Read from the composition local so the email field's horizontal padding follows the theme's
    // x2 indent.
    val defaultIndents = LocalIndents.current
    
    NotLoggedInEmailField(
    uiState = uiState,
    viewModel = viewModel,
    modifier = Modifier.padding(horizontal = defaultIndents.x2)
    )
    
    SpacerComponent { x3 }
    
    PaymentMethods(uiState, viewModel, paypalState)
    
    SpacerComponent { x1 }
}
