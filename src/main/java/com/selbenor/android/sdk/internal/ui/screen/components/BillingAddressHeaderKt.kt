package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** The billing address title; in the muted layout colour while the country can't be chosen. */
@Composable
internal fun BillingAddressHeader(showCountrySelector: Boolean = true) {
    val color = if (showCountrySelector) MaterialTheme.colorScheme.onSurface else Theme.colorScheme.layout.foreground500
    Text(
        text = stringResource(R.string.billing_address_title),
        color = color,
        style = Theme.typography.textMedium,
    )
}
