/*
 * Renders a phone-number verification form in one centered column: a title, an optional subtitle,
 * the phone field with its dial-code dropdown, and verify and cancel buttons. The form keeps no
 * state of its own. The caller supplies the phone number, selected dial code, dropdown expansion,
 * error text and loading flag, and every user action goes back out through a callback. The caller
 * must feed updated values back in to recompose. The isLoading flag drives two parts at once: it
 * disables the phone field and switches the verify button into its loading state.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.ButtonState
import com.selbenor.android.sdk.internal.core.ui.component.button.OutlinedButton
import com.selbenor.android.sdk.internal.core.ui.component.button.PrimaryButton
import com.selbenor.android.sdk.internal.core.ui.component.spacer.SpacerComponent
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.core.ui.theme.colors.StrokeColors
import com.selbenor.android.sdk.internal.domain.model.DialCode
import com.selbenor.android.sdk.internal.ui.screen.components.PhoneNumberField
import kotlinx.collections.immutable.PersistentList

/**
 * Every callback is forwarded unchanged and none is invoked here, so input validation and the
 * phoneError text must come from the caller.
 */
@Composable
internal fun PhoneVerificationScreen(
    phoneNumber: String,
    countryCode: String,
    dialCode: Int,
    isDropdownExpanded: Boolean,
    supportedDialCodes: PersistentList<DialCode>,
    onDialCodeSelectorClick: () -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onFocusLose: () -> Unit,
    onClearError: () -> Unit,
    onDialCodeSelectorDismissRequest: () -> Unit,
    onDialCodeClick: (String) -> Unit,
    onVerifyClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    phoneError: String? = null,
    subtitleArg: String? = null,
) {
    // Indents are read once so the column's horizontal padding uses the theme's x3 step.
    val indents = Theme.indents

    Column(
        modifier = modifier.padding(horizontal = indents.x3),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SpacerComponent { x3 }

        Text(
            text = stringResource(id = R.string.phone_verification_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        // When subtitleArg is null, the subtitle and its spacer are both skipped, so the title is
        // followed directly by the x3 spacer. Otherwise subtitleArg is formatted into the subtitle
        // string resource.
        if (subtitleArg != null) {
            SpacerComponent { x2 }

            Text(
                text = stringResource(
                    id = R.string.phone_verification_subtitle,
                    subtitleArg
                ),
                modifier = Modifier.fillMaxWidth(),
                color = StrokeColors.stroke,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        SpacerComponent { x3 }

        // isEnabled is the inverse of isLoading, so the field is locked while verification runs.
        // phoneError is passed as errorMessage.
        PhoneNumberField(
            phoneNumber = phoneNumber,
            countryCode = countryCode,
            dialCode = dialCode,
            isDropdownExpanded = isDropdownExpanded,
            supportedDialCodes = supportedDialCodes,
            onDialCodeSelectorClick = onDialCodeSelectorClick,
            onPhoneNumberChange = onPhoneNumberChange,
            onFocusLose = onFocusLose,
            onClearError = onClearError,
            onDialCodeSelectorDismissRequest = onDialCodeSelectorDismissRequest,
            onDialCodeClick = onDialCodeClick,
            modifier = Modifier.fillMaxWidth(),
            errorMessage = phoneError,
            isEnabled = !isLoading
        )

        SpacerComponent { x3 }

        // The button state comes from isLoading alone, and the same onVerifyClick is passed in
        // both LOADING and DEFAULT.
        PrimaryButton(
            text = stringResource(id = R.string.verify_button),
            onClick = onVerifyClick,
            modifier = Modifier.fillMaxWidth(),
            state = if (isLoading) ButtonState.LOADING else ButtonState.DEFAULT
        )

        SpacerComponent { x1 }

        // Unlike the field and verify button, the cancel button takes no loading flag, so its
        // setup stays the same during verification.
        OutlinedButton(
            onClick = onCancelClick,
            label = stringResource(id = R.string.cancel_button),
            modifier = Modifier.fillMaxWidth()
        )

        // The trailing spacer gives the bottom the same x3 gap as the top.
        SpacerComponent { x3 }
    }
}
