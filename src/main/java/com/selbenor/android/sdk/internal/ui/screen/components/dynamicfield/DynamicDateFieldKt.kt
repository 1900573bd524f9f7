/*
 * Shows a date text field whose text, autofill result and picker choice all reach the caller as
 * one value string, with dates written as eight digits in day, month, year order. Typed and
 * autofilled text goes through onDateInputChanged, which normalizes it and forwards only real
 * changes. The current value is parsed to epoch millis and pushed into the picker state whenever
 * it changes. The caller owns both value and showDatePicker and gets every change through the
 * callbacks.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onFillData
import androidx.compose.ui.semantics.semantics

import com.selbenor.android.sdk.checkout.ui.internal.presentation.CardFormFields
import com.selbenor.android.sdk.checkout.ui.internal.presentation.FieldInputPresentation
import com.selbenor.android.sdk.internal.core.date.DisplayDateParser
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.ui.l10n.DynamicFieldLabels
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns true only when the normalized text was forwarded. The autofill handler returns this as
 * its result, so a fill that changes nothing counts as not applied.
 */
private fun onDateInputChanged(
    formField: FieldInputPresentation,
    value: String,
    onValueChange: (String) -> Unit,
    newValue: String
): Boolean {
    val normalized = formField.normalizer.normalize(newValue)
    if (normalized != value) {
        onValueChange(normalized)
        return true
    }
    return false
}

/** The date picker button's icon. */
private val clearIconLambda: @Composable () -> Unit = { Icon(Icons.Filled.DateRange, contentDescription = null) }

@Composable
internal fun DynamicDateField(
    field: PaymentFormField,
    value: String,
    errorMessage: String?,
    showDatePicker: Boolean,
    onValueChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    onShowDatePickerChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // Ids without an entry fall back to defaultField, so a normalizer, keyboard type and visual
    // transformation are always present.
    val formField = CardFormFields.fieldsByName[field.id] ?: CardFormFields.defaultField
    val title = DynamicFieldLabels.getFieldLabel(LocalContext.current, field.id, field.name)
    // Keyed on value because the lambda captures it. Without that key, the comparison in
    // onDateInputChanged would test against an old value and could drop or repeat updates.
    val onFieldTextChanged = remember(formField, value, onValueChange) {
        { newValue: String -> onDateInputChanged(formField, value, onValueChange, newValue) }
    }

    val currentDate = DisplayDateParser.parseDisplayDateMillis(value)

    // The initial millis only count on first composition, because the remembered state keeps its
    // own selection after that. The LaunchedEffect below keeps the picker in step with later
    // edits.
    val dateState = rememberDatePickerState(initialSelectedDateMillis = currentDate)
    LaunchedEffect(value) {
        syncSelectedDate(value, dateState)
    }

    // Lets autofill supply a date when the field has a content type.
    val autofillModifier = formField.contentType?.let { contentType ->
        modifier
            .semantics {
                this.contentType = contentType
                contentDataType = ContentDataType.Date
                onFillData { savedAutofillValue ->
                    val dateMillis = savedAutofillValue.dateMillisValue ?: return@onFillData false
                    // Formats in the parser's UTC zone with a fixed US locale, so the millis map
                    // to the same calendar day the parser reads back, whatever the device zone or
                    // language.
                    val format: DateFormat = SimpleDateFormat("ddMMyyyy", Locale.US)
                    format.isLenient = false
                    format.timeZone = DisplayDateParser.UTC
                    val dateStr = format.format(Date(dateMillis))
                    // Goes through the normalizer and change check, unlike the picker result
                    // below.
                    onFieldTextChanged(dateStr)
                }
            }
    } ?: modifier

    ValidatedTextField(
        value = value,
        onValueChange = { newValue -> onFieldTextChanged(newValue) },
        onFocusLose = { onFocusLose() },
        onClearError = onClearError,
        modifier = autofillModifier,
        enabled = isEnabled,
        label = title,
        placeholder = "DD/MM/YYYY",
        visualTransformation = formField.visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = formField.keyboardType),
        trailingIcon = {
            IconButton(
                onClick = {
                    onClearError()
                    onShowDatePickerChange(true)
                },
                enabled = isEnabled,
                content = clearIconLambda
            )
        },
        supportingText = errorMessage,
    )

    // The dialog exists only while the caller's flag is true. Both confirm and dismiss ask the
    // caller to clear the flag, and a confirm with no selection closes the dialog without changing
    // the value.
    if (showDatePicker) {
        DynamicDatePickerDialog(
            datePickerState = dateState,
            onConfirm = { dateMillis ->
                dateMillis?.let {
                    val format: DateFormat = SimpleDateFormat("ddMMyyyy", Locale.US)
                    format.isLenient = false
                    format.timeZone = DisplayDateParser.UTC
                    val formattedDate = format.format(Date(it))
                    // Sent straight to the caller, without normalization or a check against the
                    // current value.
                    onValueChange(formattedDate)
                }
                onShowDatePickerChange(false)
            },
            onDismiss = { onShowDatePickerChange(false) }
        )
    }
}
