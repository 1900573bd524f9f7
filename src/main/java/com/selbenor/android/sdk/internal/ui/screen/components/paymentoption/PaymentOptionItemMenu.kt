/*
 * Shows a dropdown of actions for a single payment option, built on the Material 3 DropdownMenu.
 * The caller owns the open state: the menu shows while expanded is true and only reports taps and
 * dismissal through the callbacks. The caller must therefore set expanded back to false for the
 * menu to close.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun PaymentOptionItemMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    isDefault: Boolean,
    onSetDefaultClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        shape = Theme.shapes.roundedCorner_x1_5,
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // The default option cannot be made default again
        if (!isDefault) {
            DropdownMenuItem(
                text = setAsDefaultTextLambda,
                onClick = onSetDefaultClick,
                leadingIcon = setAsDefaultIconLambda,
                contentPadding = PaddingValues(
                    horizontal = Theme.indents.x2,
                    vertical = Theme.indents.x1_5,
                ),
            )
        }
        // The delete entry is shown whether or not the option is the default, so the menu is never
        // empty. Its padding matches the entry above so both rows look alike.
        DropdownMenuItem(
            text = deleteTextLambda,
            onClick = onDeleteClick,
            leadingIcon = deleteIconLambda,
            contentPadding = PaddingValues(
                horizontal = Theme.indents.x2,
                vertical = Theme.indents.x1_5,
            ),
        )
    }
}
