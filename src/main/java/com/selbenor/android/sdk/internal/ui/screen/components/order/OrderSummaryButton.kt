/*
 * Renders the order-summary toggle as a text button with a localized label, themed padding and
 * text color, and a trailing show-more icon. The enabled flag is used only to set that icon's
 * expanded state.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.order

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.component.button.TextButton
import com.selbenor.android.sdk.internal.core.ui.component.icon.ShowMoreIcon
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors.LocalColors
import com.selbenor.android.sdk.internal.core.ui.theme.colorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.indents

@Composable
internal fun OrderSummaryButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // enabled is not passed to TextButton, so it does not disable the button. Clicks reach onClick
    // whatever its value, and only the icon's look changes.
    TextButton(
        onClick = onClick,
        label = stringResource(id = R.string.order_summary_button),
        modifier = modifier,
        trailingIcon = { ButtonIcon(enabled) },
        contentPadding = PaddingValues(
            start = indents.buttonHorizontal,
            top = indents.buttonVertical,
            end = indents.buttonHorizontal,
            bottom = indents.buttonVertical
        ),
        color = colorScheme.base.textButton
    )
}

@Composable
private fun ButtonIcon(enabled: Boolean) {
    // The icon color is read from LocalColors. It therefore follows the color set provided at this
    // point in the composition tree.
    ShowMoreIcon(
        color = LocalColors.current.layout.foreground500,
        expanded = enabled
    )
}
