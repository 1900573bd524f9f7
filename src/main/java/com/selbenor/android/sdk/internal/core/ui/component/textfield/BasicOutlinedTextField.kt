package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldColors2
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.UnspecifiedTextFieldColors
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/**
 * The single-line outlined text field of the checkout forms, in the theme's shape and [colors];
 * below it, [supportingText], or [endIcon] while [showEndIcon].
 */
@Composable
internal fun BasicOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    label: String? = null,
    placeholder: String? = null,
    showEndIcon: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    endIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors2 = UnspecifiedTextFieldColors,
) {
    // Wraps Material's OutlinedTextField. The text style comes from MaterialTheme while the shape
    // comes from the SDK's Theme, so both must be provided above this call.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = MaterialTheme.typography.bodyLarge,
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        supportingText = supportingText ?: endIcon.takeIf { showEndIcon },
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        interactionSource = interactionSource,
        shape = Theme.shapes.roundedCorner_x1_5,
        colors = OutlinedTextFieldDefaults.colors().copy(
            focusedTextColor = colors.focusedTextColor,
            unfocusedTextColor = colors.unfocusedTextColor,
            disabledTextColor = colors.disabledTextColor,
            focusedContainerColor = colors.focusedContainerColor,
            unfocusedContainerColor = colors.unfocusedContainerColor,
            disabledContainerColor = colors.disabledContainerColor,
            errorContainerColor = colors.errorContainerColor,
            cursorColor = colors.cursorColor,
            focusedIndicatorColor = colors.focusedBorderColor,
            unfocusedIndicatorColor = colors.unfocusedBorderColor,
            disabledIndicatorColor = colors.disabledBorderColor,
            focusedLeadingIconColor = colors.focusedLeadingIconColor,
            unfocusedLeadingIconColor = colors.unfocusedLeadingIconColor,
            disabledLeadingIconColor = colors.disabledLeadingIconColor,
            focusedTrailingIconColor = colors.focusedTrailingIconColor,
            unfocusedTrailingIconColor = colors.unfocusedTrailingIconColor,
            disabledTrailingIconColor = colors.disabledTrailingIconColor,
            focusedLabelColor = colors.focusedLabelColor,
            unfocusedLabelColor = colors.unfocusedLabelColor,
            disabledLabelColor = colors.disabledLabelColor,
            focusedPlaceholderColor = colors.focusedPlaceholderColor,
            unfocusedPlaceholderColor = colors.unfocusedPlaceholderColor,
            disabledPlaceholderColor = colors.disabledPlaceholderColor,
            focusedSupportingTextColor = colors.focusedSupportingTextColor,
            unfocusedSupportingTextColor = colors.unfocusedSupportingTextColor,
            disabledSupportingTextColor = colors.disabledSupportingTextColor,
            focusedPrefixColor = colors.focusedPrefixColor,
            unfocusedPrefixColor = colors.unfocusedPrefixColor,
            disabledPrefixColor = colors.disabledPrefixColor,
            focusedSuffixColor = colors.focusedSuffixColor,
            unfocusedSuffixColor = colors.unfocusedSuffixColor,
            disabledSuffixColor = colors.disabledSuffixColor,
        ),
    )
}
