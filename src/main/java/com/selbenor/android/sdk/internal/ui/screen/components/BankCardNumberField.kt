/*
 * Renders the bank card number input for the payment screen: reads the current number and field
 * errors from PaymentUiState and sends every edit to PaymentViewModel. Keyboard typing and
 * platform autofill both go through one shared input lambda, which sanitizes, truncates and skips
 * unchanged values before updating the view model. The trailing icon follows the issuer that
 * CardIssuerRegistry finds for the current number. A validation error stored under the
 * "static_card_number" key is turned into supporting text, and the same key is cleared through the
 * view model when the field asks for it.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDataType
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.onFillData
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.string.StringSanitizer
import com.selbenor.android.sdk.internal.core.ui.component.textfield.CardNumberVisualTransformation
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder
import com.selbenor.android.sdk.internal.domain.model.card.AmexCardType
import com.selbenor.android.sdk.internal.domain.model.card.AuraCardType
import com.selbenor.android.sdk.internal.domain.model.card.DinersCardType
import com.selbenor.android.sdk.internal.domain.model.card.DiscoverCardType
import com.selbenor.android.sdk.internal.domain.model.card.EloCardType
import com.selbenor.android.sdk.internal.domain.model.card.HipercardType
import com.selbenor.android.sdk.internal.domain.model.card.JcbCardType
import com.selbenor.android.sdk.internal.domain.model.card.MaestroCardType
import com.selbenor.android.sdk.internal.domain.model.card.MastercardType
import com.selbenor.android.sdk.internal.domain.model.card.MirCardType
import com.selbenor.android.sdk.internal.domain.model.card.ReservedCardType
import com.selbenor.android.sdk.internal.domain.model.card.UnionPayCardType
import com.selbenor.android.sdk.internal.domain.model.card.UnknownCardIssuer
import com.selbenor.android.sdk.internal.domain.model.card.VisaCardType
import com.selbenor.android.sdk.internal.domain.model.card.VisaElectronCardType
import com.selbenor.android.sdk.internal.domain.model.card.Verve
import com.selbenor.android.sdk.internal.domain.validation.firstError
import com.selbenor.android.sdk.internal.ui.l10n.ErrorMessageResolver
import com.selbenor.android.sdk.internal.ui.reusableView.ValidatedTextField
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

@Composable
internal fun BankCardNumberField(
    uiState: PaymentUiState,
    viewModel: PaymentViewModel,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on the card number, so the issuer lookup runs again only when the stored number
    // changes, not on every recomposition.
    val iconRes = remember(uiState.cardNumber) {
        // When no issuer matches, for example on an empty or partial number, the lookup falls back
        // to UnknownCardIssuer and so shows the generic banner.
        val cardType = CardIssuerRegistry.findIssuer(uiState.cardNumber)?.cardType ?: UnknownCardIssuer
        when (cardType) {
            AmexCardType        -> R.drawable.ic_amex
            DiscoverCardType    -> R.drawable.ic_discover
            MastercardType      -> R.drawable.ic_master
            VisaCardType        -> R.drawable.ic_visa
            MaestroCardType     -> R.drawable.ic_maestro
            DinersCardType      -> R.drawable.ic_diners
            JcbCardType         -> R.drawable.ic_jcb
            UnionPayCardType    -> R.drawable.ic_unionpay

            // These issuers have no dedicated drawable, so they share the generic cards banner
            // with the unknown case; the else branch catches any other card type the same way.
            UnknownCardIssuer, HipercardType, AuraCardType, ReservedCardType,
            VisaElectronCardType, MirCardType, EloCardType, Verve -> R.drawable.banner_payment_cards
            else -> R.drawable.banner_payment_cards
        }
    }

    // Hard ceiling on digit length across all registered card issuers. Input is
    // truncated to it in `applyPanInput` so the field never holds more than the
    // longest PAN any issuer accepts.
    val maxLength = remember {
        // An issuer with no PAN lengths counts as 0, and an empty registry also gives 0, in which
        // case take(0) empties every input; with issuers allowing {15} and {16, 19}, maxLength is
        // 19.
        CardIssuerRegistry.issuers.maxOfOrNull { cardIssuer ->
            cardIssuer.panLengths.maxOrNull() ?: 0
        } ?: 0
    }

    // Keeps only digits, truncated to `maxLength`. Returns true when the stored value
    // actually changed.
    val applyPanInput: (String) -> Boolean = { newValue ->
        val digits = StringSanitizer.sanitize(newValue).take(maxLength)
        if (digits != uiState.cardNumber) {
            // Skipping the update when the digits are unchanged avoids redundant state writes; for
            // a 22-digit paste with maxLength 19, only the first 19 digits are stored.
            viewModel.updateCardNumber(digits)
            true
        } else {
            false
        }
    }

    val fieldErrors = uiState.fieldErrors
    // Only the first error under this key is shown, and the key must match the one cleared in
    // onClearError below.
    val supportingText = fieldErrors.firstError("static_card_number")
        ?.let { ErrorMessageResolver.errorMessage(it, context, null) }

    ValidatedTextField(
        value = uiState.cardNumber,
        onValueChange = { applyPanInput(it) },
        onFocusLose = {
            viewModel.onCardNumberFocusLost()
        },
        onClearError = {
            viewModel.clearFieldError("static_card_number")
        },
        modifier = modifier.fillMaxWidth().semantics {
            // Tags the field as a credit card number so the platform autofill service can offer
            // saved cards for it.
            contentType = ContentType.CreditCardNumber
            contentDataType = ContentDataType.Text
            // Autofilled text goes through the same applyPanInput path as typing, and its Boolean
            // tells autofill whether the value was applied; data with no text value is rejected
            // with false.
            onFillData {
                val text = it.textValue
                if (text != null) applyPanInput(text.toString()) else false
            }
        },
        label = stringResource(R.string.card_number_label),
        visualTransformation = CardNumberVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        trailingIcon = {
            Box(modifier = Modifier.padding(end = 8.dp)) {
                // Tint is left unspecified so the brand drawables keep their own colours, and the
                // null content description leaves the icon out of accessibility output.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.height(LocalIndentsHolder.LocalIndents.current.x2_25),
                    tint = Color.Unspecified
                )
            }
        },
        supportingText = supportingText
    )
}
