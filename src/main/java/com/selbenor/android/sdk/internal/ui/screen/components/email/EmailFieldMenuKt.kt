/*
 * Shows an overflow button for the email field that opens a dropdown with a single item. Whether
 * the menu is open is read from PaymentUiState.emailFieldMenuExpanded and changed only through
 * PaymentViewModel.setEmailFieldMenuExpanded, so this composable keeps no state of its own.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.email

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun EmailFieldMenu(uiState: PaymentUiState, viewModel: PaymentViewModel) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        // Tapping the button only asks the view model to expand; the menu appears once the new
        // uiState comes back.
        IconButton(
            onClick = { viewModel.setEmailFieldMenuExpanded(true) },
            content = MoreButtonSingletons.moreButtonIcon
        )
        // Dismissing by tapping outside or pressing back sets the flag false through the view
        // model.
        DropdownMenu(
            expanded = uiState.emailFieldMenuExpanded,
            onDismissRequest = { viewModel.setEmailFieldMenuExpanded(false) },
            shape = Theme.shapes.roundedCorner_x1_5,
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ) {
            // The item's click collapses the menu first and then calls clearEmail.
            DropdownMenuItem(
                text = MoreButtonSingletons.moreButtonText,
                onClick = {
                    viewModel.setEmailFieldMenuExpanded(false)
                    viewModel.clearEmail()
                },
                leadingIcon = MoreButtonSingletons.menuItemLeadingIcon,
                contentPadding = PaddingValues(
                    horizontal = Theme.indents.x2,
                    vertical = Theme.indents.x1_5
                )
            )
        }
    }
}
