/*
 * Renders a numeric field for a card expiry date that holds at most four characters and displays
 * them through ExpiryDateVisualTransformation. Typed edits and autofill both pass through the same
 * formatInput lambda. That lambda sanitizes the text, cuts it to four characters and calls
 * onValueChange only when the result differs from the current value.
 */
package com.selbenor.android.sdk.internal.ui.reusableView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.autofill.FillableData
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onFillData
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.string.StringSanitizer.sanitize
import com.selbenor.android.sdk.internal.core.ui.component.textfield.ExpiryDateVisualTransformation

@Composable
fun ExpirationDateField(
    value: String,
    onValueChange: (String) -> Unit,
    onFocusLose: (Boolean) -> Unit,
    onClearError: () -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null
) {
    // Keyed on value and onValueChange so the comparison below always uses the current value. For
    // example, with value "1225" and sanitized input "122599", take(4) gives "1225", so nothing is
    // reported.
    val formatInput = remember(value, onValueChange) {
        { newValue: String ->
            val cleanVal = sanitize(newValue)

            // Limit to 4 characters (MMYY)
            val clean4 = cleanVal.take(4)

            // The Boolean result tells the autofill handler whether the fill changed the value.
            // The keyboard path ignores it.
            if (clean4 != value) {
                onValueChange(clean4)
                true
            } else {
                false
            }
        }
    }

    val label = stringResource(R.string.expiry_date_label)
    val fieldModifier = modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false) {
            contentType = ContentType.CreditCardExpirationDate
            contentDataType = ContentDataType.Text
            // Routing autofill through formatInput gives filled values the same sanitizing and
            // four-character cap as typed input.
            onFillData { onAutofillValue(formatInput, it) }
        }
    ValidatedTextField(
        value = value,
        onValueChange = { newValue -> formatInput(newValue) },
        onFocusLose = onFocusLose,
        onClearError = onClearError,
        modifier = fieldModifier,
        label = label,
        supportingText = errorMessage,
        maxLength = 4,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        visualTransformation = ExpiryDateVisualTransformation()
    )
}

/**
 * Returns false without calling formatInput when the autofill data carries no text value.
 */
private fun onAutofillValue(
    formatInput: (String) -> Boolean,
    savedAutofillValue: FillableData
): Boolean {
    val newValue: CharSequence = savedAutofillValue.textValue ?: return false
    return formatInput(newValue.toString())
}
