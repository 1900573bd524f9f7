package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormFieldOption

/**
 * Renders the dropdown menu portion of a dynamic list field.
 *
 * This composable displays the expandable dropdown menu that contains selectable options
 * for the dynamic list field, styled with the theme's background color, an outline border
 * and rounded corners.
 *
 * @param expanded Whether the dropdown menu is currently expanded
 * @param options List of available payment form field options to display
 * @param onDismiss Callback invoked when the dropdown menu is dismissed
 * @param onOptionSelect Callback invoked when an option is selected, receives the option ID
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.DynamicListFieldDropdown(
    expanded: Boolean,
    options: List<PaymentFormFieldOption>,
    onDismiss: () -> Unit,
    onOptionSelect: (String) -> Unit
) {
    // The border and the container use the same shape so the outline follows the rounded corners.
    ExposedDropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.border(1.dp, color = MaterialTheme.colorScheme.outline, shape = Theme.shapes.roundedCorner_x1_5),
        shape = Theme.shapes.roundedCorner_x1_5,
        containerColor = MaterialTheme.colorScheme.background
    ) {
        // Items appear in list order, and an empty list gives an empty menu. Each item passes its
        // id, not its displayName. With duplicate ids, the field shows the first match.
        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(text = option.displayName) },
                onClick = { onOptionSelect(option.id) },
                modifier = Modifier.background(MaterialTheme.colorScheme.background)
            )
        }
    }
}
