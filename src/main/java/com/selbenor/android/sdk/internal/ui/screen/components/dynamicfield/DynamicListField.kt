/*
 * Renders a read-only dropdown field for a payment form option list, where the caller owns both
 * the selected option id and the expanded flag and receives every change through callbacks. The
 * text field shows the display name of the option whose id equals the selected value, and the menu
 * itself is drawn by DynamicListFieldDropdown inside the same ExposedDropdownMenuBox scope.
 * Opening the menu or picking an option clears the error, while dismissing without a pick reports
 * focus loss.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.selbenor.android.sdk.internal.core.ui.component.textfield.BasicOutlinedTextField
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.ui.l10n.DynamicFieldLabels

/**
 * Holds no state of its own, so the menu opens or closes only when the caller feeds the value from
 * onExpandedChange back into expanded.
 */
@Composable
internal fun DynamicListField(
    field: PaymentFormField,
    selectedValue: String,
    expanded: Boolean,
    errorMessage: String?,
    onExpandedChange: (Boolean) -> Unit,
    onOptionChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
) {
    // Find the selected option to display its name
    val selectedOption = field.options.find { it.id == selectedValue }
    // The label is looked up by field id, with the field name passed along to getFieldLabel.
    val label = DynamicFieldLabels.getFieldLabel(LocalContext.current, field.id, field.name)

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { newValue ->
            if (newValue) {
                // The error is cleared only when the menu opens (true), not when it closes.
                onClearError()
            }
            onExpandedChange(newValue)
        },
        modifier = modifier
    ) {
        // When no option id matches selectedValue, for example an empty string, the field shows an
        // empty string.
        BasicOutlinedTextField(
            value = selectedOption?.displayName ?: "",
            onValueChange = {},
            enabled = isEnabled,
            label = label,
            readOnly = true,
            showEndIcon = errorMessage != null,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                )
            },
            supportingText = errorMessage?.let { {
                // This text is built only when errorMessage is non-null; otherwise supportingText
                // is null.
                Text(
                    text = it,
                    color = Theme.colorScheme.base.placeholder
                )
            } },
            modifier = Modifier
                .menuAnchor(
                    type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                    enabled = isEnabled
                )
                .fillMaxWidth()
                // Click handler that does nothing
                .clickable(onClick = { expanded })
        )

        // On a pick, the new id is reported before the error is cleared and the menu is closed; on
        // dismiss, onFocusLose runs before onExpandedChange(false).
        DynamicListFieldDropdown(
            expanded = expanded,
            options = field.options,
            onDismiss = {
                onFocusLose()
                onExpandedChange(false)
            },
            onOptionSelect = { optionId ->
                onOptionChange(optionId)
                onClearError()
                onExpandedChange(false) }
        )
    }
}
