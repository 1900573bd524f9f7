/*
 * Shows a one-line numeric code entry as a row of digit boxes drawn from the `code` parameter,
 * with a nearly transparent BasicTextField taking the actual keyboard input. The caller owns the
 * text. Each edit is filtered and then sent through onCodeChange, so the boxes change only once
 * the caller passes the new value back in. Haptic feedback marks accepted edits, a finished code,
 * and a rejection signalled through `reject`. The field is tagged as an SMS one-time code for
 * autofill.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder.LocalIndents
import com.selbenor.android.sdk.internal.ui.validation.CardValidator

@Composable
internal fun CodeInput(
    code: String,
    onCodeChange: (String) -> Unit,
    enabled: Boolean,
    length: Int,
    modifier: Modifier = Modifier,
    reject: Boolean = false,
) {
    val focusManager = LocalFocusManager.current
    val haptic = LocalHapticFeedback.current

    // Keyed on reject, this effect restarts only when reject changes. The Reject haptic therefore
    // fires once when reject turns true, not on every recomposition, and turning it back to false
    // does nothing.
    LaunchedEffect(reject) {
        if (reject) {
            haptic.performHapticFeedback(HapticFeedbackType.Reject)
        }
    }

    // An edit is dropped when it is longer than length, fails CardValidator.isValid, or equals the
    // current code. Because value stays bound to code, a dropped edit leaves the field unchanged.
    BasicTextField(
        value = code,
        modifier = modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false, properties = {
                contentType = ContentType.SmsOtpCode
                contentDataType = ContentDataType.Text
            }),
        onValueChange = { newValue ->
            if (newValue.length <= length &&
                CardValidator.isValid(newValue) &&
                newValue != code
            ) {
                // Branch order matters. With length 6, going from 5 characters to 6 matches the
                // first branch, so it gets LongPress and focus is cleared instead of
                // TextHandleMove. An equal-length replacement matches no branch but is still
                // forwarded.
                when {
                    newValue.length == length -> {
                        haptic.performHapticFeedback(
                            HapticFeedbackType.LongPress
                        )
                        // Focus leaves the field as soon as the last digit is typed.
                        focusManager.clearFocus()
                    }

                    newValue.length > code.length -> {
                        haptic.performHapticFeedback(
                            HapticFeedbackType.TextHandleMove
                        )
                    }

                    newValue.length < code.length -> {
                        haptic.performHapticFeedback(
                            HapticFeedbackType.TextHandleMove
                        )
                    }
                }
                // This runs for every edit that passes the filter, including one that triggered no
                // haptic.
                onCodeChange(newValue)
            }
        },
        enabled = enabled,
        readOnly = false,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        decorationBox = { innerTextField ->
            val indents = LocalIndents.current
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = indents.x1,
                    alignment = Alignment.CenterHorizontally
                ),
                verticalAlignment = Alignment.Top,
            ) {
                // The box at index code.length is marked focused as the next slot to fill. For
                // example, code "12" with length 4 gives filled boxes 0 and 1, a focused box 2 and
                // an empty box 3. A full code leaves no box focused. The boxes show success only
                // when the code is full and reject is false.
                repeat(length) { index ->
                    CodeDigitBox(
                        code.getOrNull(index)?.toString() ?: "",
                        isFocused = code.length == index,
                        isFilled = index < code.length,
                        isEnabled = enabled,
                        modifier = Modifier.weight(1f),
                        isSuccess = !reject && code.length == length,
                    )
                }
            }
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            ) {
                // The inner field still handles focus and text input, while the digit boxes are
                // what the user sees.
                Box(
                    modifier = Modifier.fillMaxWidth().alpha(0.01f), // the real text field is kept nearly invisible
                    contentAlignment = Alignment.TopStart,
                ) {
                    innerTextField()
                }
            }
        },
    )
}
