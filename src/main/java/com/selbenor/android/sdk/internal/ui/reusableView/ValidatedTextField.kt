/*
 * Wraps BasicOutlinedTextField as an input that keeps its own copy of the last accepted text and
 * forwards accepted edits to onValueChange. Edits longer than maxLength are dropped, and
 * Number-keyboard input goes through StringSanitizer and a 19-character cut. A coroutine watching
 * the shared interaction source clears the error on each press release and, on each focus loss,
 * passes onFocusLose false only when the field was pressed and the kept text is empty.
 */
package com.selbenor.android.sdk.internal.ui.reusableView

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.selbenor.android.sdk.internal.core.string.StringSanitizer
import com.selbenor.android.sdk.internal.core.ui.component.textfield.BasicOutlinedTextField
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.TextFieldColors2
import com.selbenor.android.sdk.internal.core.ui.component.textfield.state.UnspecifiedTextFieldColors

@Composable
internal fun ValidatedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    onFocusLose: (isFocus: Boolean) -> Unit,
    onClearError: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    maxLength: Int = -1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: String? = null,
    colors: TextFieldColors2 = UnspecifiedTextFieldColors,
) {
    // Seeded from value only once; later changes of value do not reach it, only accepted edits do.
    val textValue = remember { mutableStateOf(value) }
    // Becomes true on the first press release and is never reset, so the empty-text checks below
    // apply only after the user has pressed the field.
    val isInteractedWith = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // Lets the long-running collector call the newest callbacks without restarting when the caller
    // passes new lambdas.
    val onFocusLoseUpdated = rememberUpdatedState(onFocusLose)
    val onClearErrorUpdated = rememberUpdatedState(onClearError)

    // to check if interaction with the textfield
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                onClearErrorUpdated.value.invoke()

                isInteractedWith.value = true
            }

            if (interaction is FocusInteraction.Unfocus) {
                // Example: pressed, nothing typed, then unfocused gives false; never pressed gives
                // true even with empty text.
                onFocusLoseUpdated.value.invoke(
                    !(isInteractedWith.value && textValue.value.isEmpty())
                )
            }
        }
    }

    val showSupportingText = remember(supportingText) { mutableStateOf(supportingText != null) }
    // A maxLength of -1 means no limit; the check uses the raw input, so with maxLength 4 a
    // five-character edit is dropped whole, leaving textValue and the caller untouched.
    val changeValue = remember(maxLength, keyboardOptions, onValueChange, onClearErrorUpdated) {
        { newValue: String ->
            if (maxLength == -1 || newValue.length <= maxLength) {
                val filteredValue = when (keyboardOptions.keyboardType) {
                    KeyboardType.Number -> StringSanitizer.sanitize(newValue).take(19)
                    else -> newValue
                }

                textValue.value = filteredValue
                onValueChange(textValue.value)
            }

            // Runs even when the edit was rejected, so clearing all text after a press also clears
            // the error.
            if (newValue.isEmpty() && isInteractedWith.value) {
                onClearErrorUpdated.value.invoke()
            }
        }
    }

    // Shows the caller's value rather than textValue, so the screen updates only once the caller
    // feeds the accepted text back.
    BasicOutlinedTextField(
        value = value,
        onValueChange = changeValue,
        modifier = modifier,
        enabled = enabled,
        label = label,
        placeholder = placeholder,
        showEndIcon = showSupportingText.value,
        keyboardOptions = keyboardOptions,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        endIcon = supportingText?.let {
            {
                Text(it)
            }
        },
        interactionSource = interactionSource,
        colors = colors,
        visualTransformation = visualTransformation
    )
}
