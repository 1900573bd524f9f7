/*
 * Renders a dropdown for choosing a payment method: a read-only anchor shows the current choice
 * and a lazy menu lists every method with its logo and name. The box's width is written into a
 * saveable int state each time it is placed, and that width is passed to the menu so the list
 * matches the anchor. Whether the menu is open and which method is selected are owned by the
 * caller; this code only reports changes through the callbacks. resolveMethodName is shared with
 * the anchor, so the field and the menu rows show the same text.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.payment.method

import android.content.Context

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.dropdown.LazyDropdownMenu
import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod

import kotlinx.collections.immutable.PersistentList

/**
 * Maps a method's paymentMethodName to a bundled string resource; it is only used when the server
 * caption is blank.
 */
private val paymentMethodTitleIds = mapOf(
    "google_pay" to R.string.payment_tab_google_pay,
)

@Composable
internal fun OtherPaymentMethodsField(
    paymentMethods: PersistentList<PaymentMethod>,
    selectedMethod: PaymentMethod?,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onPaymentMethodChange: (PaymentMethod) -> Unit,
    onWebCheckoutClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds the box width in pixels. It stays 0 until the first placement, so the first menu frame
    // can receive width 0.
    val exposedDropdownWidth = rememberSaveable { createIntState() }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = onExpandedChange,
        modifier = modifier.onPlaced { coordinates -> storeMeasuredWidth(exposedDropdownWidth, coordinates) },
    ) {
        DropdownMenuContent(
            selectedMethod = selectedMethod,
            paymentMethods = paymentMethods,
            expanded = expanded,
            onExpandedChange = onExpandedChange,
            onPaymentMethodChange = onPaymentMethodChange,
            exposedDropdownWidth = exposedDropdownWidth,
            onWebCheckoutClick = onWebCheckoutClick,
            exposedMenuScope = this,
        )
    }
}

private fun createIntState(): MutableIntState = mutableIntStateOf(0)

private fun storeMeasuredWidth(
    exposedDropdownWidth: MutableIntState,
    coordinates: LayoutCoordinates,
) {
    // The whole box is measured, so the menu width follows the modifier passed in by the caller.
    exposedDropdownWidth.intValue = coordinates.size.width
}

@Composable
private fun DropdownMenuContent(
    selectedMethod: PaymentMethod?,
    paymentMethods: PersistentList<PaymentMethod>,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onPaymentMethodChange: (PaymentMethod) -> Unit,
    exposedDropdownWidth: MutableIntState,
    onWebCheckoutClick: () -> Unit,
    exposedMenuScope: ExposedDropdownMenuBoxScope,
) {
    exposedMenuScope.PaymentMethodDropdownAnchor(
        selectedMethod = selectedMethod,
    )
    // Matches the selected method by paymentMethodId rather than by object equality. It yields -1
    // when nothing is selected or the id is absent, e.g. id "x" among ["a","b"] gives -1.
    val selectedIndex = remember(selectedMethod, paymentMethods) {
        selectedMethod?.let { target ->
            paymentMethods.indexOfFirst { method -> method.paymentMethodId == target.paymentMethodId }
        } ?: -1
    }
    // PaymentMethodDropdownFooter is supplied through the header slot, so the web checkout entry
    // sits above the method rows.
    LazyDropdownMenu(
        expanded = expanded,
        onDismissRequest = { onExpandedChange(false) },
        width = exposedDropdownWidth.intValue,
        index = selectedIndex,
        header = {
            PaymentMethodDropdownFooter(onWebCheckoutClick = onWebCheckoutClick)
        },
        values = PaddingValues(Theme.indents.x1),
    ) {
        populateDropdownItems(
            paymentMethods = paymentMethods,
            onPaymentMethodChange = onPaymentMethodChange,
            onExpandedChange = onExpandedChange,
        )
    }
}

private fun LazyListScope.populateDropdownItems(
    paymentMethods: PersistentList<PaymentMethod>,
    onPaymentMethodChange: (PaymentMethod) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
) {
    // paymentMethodId is used as the lazy key, so ids must be unique within the list, because lazy
    // lists reject duplicate keys.
    items(paymentMethods, key = ::paymentMethodKey) { method ->
        val context = LocalContext.current
        // Selecting a row reports the method first and then asks the caller to collapse the menu.
        DropdownMenuItem(
            text = { Text(text = resolveMethodName(method, context)) },
            onClick = {
                onPaymentMethodChange(method)
                onExpandedChange(false)
            },
            leadingIcon = { PaymentMethodLogo(paymentMethod = method) },
        )
    }
}

private fun paymentMethodKey(paymentMethod: PaymentMethod): Any = paymentMethod.paymentMethodId

// A blank display name falls back to a bundled title; a missing one yields an empty string.
internal fun resolveMethodName(method: PaymentMethod?, context: Context): String {
    // Stays null when either the method or its caption is null, and that null becomes the empty
    // string at the end.
    val displayName = method?.paymentMethodCaption
    val finalName = if (displayName != null && displayName.isBlank()) {
        // Returns null for a name that is not in the map. For example, caption " " with name
        // "card" yields "", while caption " " with name "google_pay" yields the bundled title.
        method?.let { paymentMethodTitleIds[it.paymentMethodName] }?.let { id -> context.getString(id) }
    } else {
        displayName
    }
    // A non-blank caption is returned unchanged.
    return finalName.orEmpty()
}
