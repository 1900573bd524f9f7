package com.selbenor.android.sdk.internal.ui.screen.components.dynamicfield

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onFillData
import androidx.compose.ui.semantics.semantics
import com.selbenor.android.sdk.checkout.ui.internal.presentation.CardFormFields
import com.selbenor.android.sdk.checkout.ui.internal.presentation.FieldInputPresentation
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import com.selbenor.android.sdk.internal.ui.l10n.DynamicFieldLabels
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField

/**
 * Text field for a single dynamic payment-form field.
 *
 * The keyboard type, visual transformation, input normalizer and autofill content type
 * come from the field's presentation entry in [CardFormFields] (or the default
 * presentation when the field has none). The localized label is also used as the
 * placeholder.
 */
@Composable
internal fun DynamicTextField(
    field: PaymentFormField,
    value: String,
    errorMessage: String?,
    onValueChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Presentation is looked up by field name, not id. A field with no entry still renders, with
    // the default FieldInputPresentation.
    val presentation = CardFormFields.fieldsByName[field.name] ?: FieldInputPresentation()
    // The label is looked up by field id and falls back to the field name.
    val label = DynamicFieldLabels.getFieldLabel(
        context = LocalContext.current,
        fieldId = field.id,
        defaultName = field.name,
    )
    // Typed and autofilled text both pass through the field's normalizer; the change is
    // reported only when the normalized value differs from the current one.
    val handleAutofill: (String) -> Boolean = { newValue ->
        val normalized = presentation.normalizer.normalize(newValue)
        if (normalized != value) {
            onValueChange(normalized)
            // The Boolean tells the autofill framework whether the fill was taken. The typed-text
            // path ignores it.
            true
        } else false
    }
    // Fields without an autofill content type get no autofill semantics.
    val autofillModifier: Modifier? = presentation.contentType?.let { ct ->
        Modifier.semantics {
            contentType = ct
            contentDataType = ContentDataType.Text
            onFillData {
                // A fill value without text, or one that normalizes to the current value, is
                // refused with false and leaves the field unchanged.
                val text = it.textValue?.toString()
                if (text != null) handleAutofill(text) else false
            }
        }
    }
    // Autofill semantics are chained after the caller's modifier. With no content type, the empty
    // Modifier adds nothing.
    ValidatedTextField(
        value = value,
        onValueChange = { newValue ->
            handleAutofill(newValue)
        },
        onFocusLose = { _ -> onFocusLose() },
        onClearError = onClearError,
        modifier = modifier.then(autofillModifier ?: Modifier),
        enabled = enabled,
        label = label,
        placeholder = label,
        visualTransformation = presentation.visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = presentation.keyboardType),
        supportingText = errorMessage,
    )
}
