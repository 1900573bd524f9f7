/*
 * Lays out a centered column for confirming a code: a title, an optional subtitle, a code entry
 * field, an optional error line, a resend button and optional caller content, separated by theme
 * spacings. The caller owns the state. The typed code comes in as currentCode and each edit goes
 * out through onCodeChange, so the caller must pass the new value back for it to show. isLoading
 * disables both the input and the resend button. A non-null errorMessage both shows the message
 * and sets the input's reject flag.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.core.ui.theme.colors.StrokeColors

/**
 * codeLength goes straight to CodeInput as its length, and currentCode is never checked against it
 * here.
 */
@Composable
internal fun BaseCodeConfirmationScreen(
    title: String,
    subtitle: String?,
    onCodeChange: (String) -> Unit,
    onResendCode: () -> Unit,
    resendCodeLabel: String,
    currentCode: String,
    codeLength: Int,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    extraContent: @Composable (() -> Unit)? = null,
) {
    val indents = Theme.indents

    // The caller's modifier is kept and horizontal padding is added after it.
    Column(
        modifier = modifier.padding(horizontal = indents.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        SpacerComponent { screenPadding }
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )

        // With a null subtitle, its spacer is skipped too, so only one screenPadding gap separates
        // the title from the input.
        if (subtitle != null) {
            SpacerComponent { sectionSpacing }
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = StrokeColors.stroke,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        SpacerComponent { screenPadding }
        CodeInput(
            currentCode,
            onCodeChange,
            enabled = !isLoading,
            length = codeLength,
            reject = errorMessage != null,
        )

        if (errorMessage != null) {
            SpacerComponent { textSpacing }
            Text(
                text = errorMessage,
                modifier = Modifier.fillMaxWidth(),
                color = Theme.colorScheme.base.error,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        SpacerComponent { sectionSpacing }

        TextButton(
            onClick = onResendCode,
            label = resendCodeLabel,
            enabled = !isLoading,
        )

        // Extra content sits directly under the resend button with no spacer of its own, above the
        // bottom padding.
        extraContent?.invoke()

        SpacerComponent { screenPadding }
    }
}
