/*
 * Defines four top-level composable lambdas for a saved payment option's menu: a text and an icon
 * for making it the default, and a text and an icon for deleting it. As top-level vals, each is a
 * single instance shared by every menu. Each icon reuses its item's label string as its
 * description, so both parts read the same to accessibility services.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymentoption

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

// The items of a saved payment option's menu: "set as default", and "delete" in the error colour.

internal val setAsDefaultTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.payment_options_set_as_default_button), color = MaterialTheme.colorScheme.onSurface)
}

/**
 * Uses the surface content colour, matching its text.
 */
internal val setAsDefaultIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_calendar_add_on),
        contentDescription = stringResource(R.string.payment_options_set_as_default_button),
        tint = MaterialTheme.colorScheme.onSurface,
    )
}

internal val deleteTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete_button), color = Theme.colorScheme.base.errorColor)
}

/**
 * Tinted with the theme error colour to match the delete text.
 */
internal val deleteIconLambda: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_delete),
        contentDescription = stringResource(R.string.delete_button),
        tint = Theme.colorScheme.base.errorColor,
    )
}
