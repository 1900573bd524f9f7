/*
 * Draws the anchor of the payment method dropdown as a read-only outlined field. It shows the
 * selected method's resolved name, with that method's logo as the leading icon when a method is
 * selected. Tapping the field never edits text; menuAnchor makes the enclosing box toggle the menu
 * instead.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.textfield.BasicOutlinedTextField
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

@Composable
internal fun ExposedDropdownMenuBoxScope.PaymentMethodDropdownAnchor(
    selectedMethod: PaymentMethod?,
) {
    val context = LocalContext.current
    // The name is recomputed only when the selection or the context changes. For a null selection
    // it is the empty string.
    val finalMethodName = remember(selectedMethod, context) {
        resolveMethodName(selectedMethod, context)
    }
    val finalLabel = stringResource(id = R.string.select_payment_method_label)
    BasicOutlinedTextField(
        value = finalMethodName,
        onValueChange = ::ignoreSelection,
        modifier = Modifier
            .menuAnchor(
                type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
            )
            .fillMaxWidth(),
        label = finalLabel,
        readOnly = true,
        leadingIcon = selectedMethod?.let { method ->
            { PaymentMethodLogo(paymentMethod = method) }
        },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = false) },
    )
}

/**
 * Edits are discarded, because the shown value changes only through selectedMethod.
 */
private fun ignoreSelection(value: String) = Unit
