/*
 * Renders a titled column of form fields that are described by data. Each field gets a text, date
 * or list input based on its type, and its first validation failure is turned into localized text.
 * Every callback from a row is tagged with that field's id before it goes up, so the caller keeps
 * the values, the errors and the expanded field in its own state. At most one field is open at a
 * time, because each row compares its id with the single expandedFieldId.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.DynamicFieldType
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.domain.state.DynamicFieldsState
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet

@Composable
internal fun DynamicFieldsSection(
    dynamicFieldsState: DynamicFieldsState,
    fieldErrors: PersistentMap<String, PersistentSet<RetryableFailure>>,
    countryCode: String,
    onValueChange: (String, String) -> Unit,
    onFocusLose: (String) -> Unit,
    onClearError: (String) -> Unit,
    onFieldExpandedChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    val context = LocalContext.current
    // With no fields, the whole section is skipped, including the title.
    if (dynamicFieldsState.fields.isEmpty()) return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.additional_information_title),
            style = MaterialTheme.typography.titleMedium
        )

        // A spacer comes before every field, including the first, so the title is also separated
        // from the first row.
        dynamicFieldsState.fields.forEach { field ->
            SpacerComponent { x2 }
            // A field with no stored value is shown as an empty string rather than null.
            val value = dynamicFieldsState.values[field.id].orEmpty()
            // Only one failure per field id is shown. It is resolved together with the country
            // code, so the same failure can read differently for different countries. A null
            // result means no error text is shown.
            val error = fieldErrors.firstError(field.id)
                ?.let { ErrorMessageResolver.errorMessage(it, context, countryCode) }

            DynamicFieldItem(
                field = field,
                value = value,
                error = error,
                isExpanded = dynamicFieldsState.expandedFieldId == field.id,
                onValueChange = { newValue -> onValueChange(field.id, newValue) },
                onFocusLose = { onFocusLose(field.id) },
                onClearError = { onClearError(field.id) },
                onExpandedChange = { expanded -> onFieldExpandedChange(field.id, expanded) },
                enabled = enabled
            )
        }
    }
}

@Composable
private fun DynamicFieldItem(
    field: PaymentFormField,
    value: String,
    error: String?,
    isExpanded: Boolean,
    onValueChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    enabled: Boolean
) {
    // TEXT, INT and PHONE share one text field, so this dispatch does not separate those three
    // types.
    when (field.type) {
        DynamicFieldType.TEXT,
        DynamicFieldType.INT,
        DynamicFieldType.PHONE -> {
            DynamicTextField(
                field = field,
                value = value,
                errorMessage = error,
                onValueChange = onValueChange,
                onFocusLose = onFocusLose,
                onClearError = onClearError,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled
            )
        }

        // For dates, the shared expanded flag decides whether the picker dialog is shown, and
        // onExpandedChange opens or closes it.
        DynamicFieldType.DATE -> {
            DynamicDateField(
                modifier = Modifier.fillMaxWidth(),
                field = field,
                value = value,
                errorMessage = error,
                onFocusLose = onFocusLose,
                onClearError = onClearError,
                onShowDatePickerChange = onExpandedChange,
                onValueChange = onValueChange,
                showDatePicker = isExpanded,
                isEnabled = enabled
            )
        }

        // For lists, the same flag controls the option menu. A picked option goes through
        // onValueChange, just like typed text, so the caller stores both kinds in one map.
        DynamicFieldType.LIST -> {
            DynamicListField(
                modifier = Modifier.fillMaxWidth(),
                field = field,
                selectedValue = value,
                errorMessage = error,
                onFocusLose = onFocusLose,
                onClearError = onClearError,
                onOptionChange = onValueChange,
                onExpandedChange = onExpandedChange,
                expanded = isExpanded,
                isEnabled = enabled
            )
        }
    }
}
