/*
 * Lays out a tab label as an icon above a single-line, centered title, padded and spaced by
 * Theme.indents.x1. One title string serves as both the visible text and the icon's content
 * description, so the two never disagree.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.paymenttab

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.selbenor.android.sdk.internal.core.ui.theme.Theme
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection

@Suppress("LongMethod")
@Composable
internal fun PaymentTabItemContent(
    tabType: PaymentSelection,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(Theme.indents.x1),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(Theme.indents.x1),
    ) {
        // The title is the string resource that tabType.name refers to. Any caption fallback is
        // chained after it.
        val title = tabType.name.let { stringResource(it) }
            ?: tabType.paymentMethod?.paymentMethodCaption
            ?: ""

        // LocalContentColor is the color the enclosing Tab provides, so inside PaymentTabItem the
        // icon tint follows the tab's selected or unselected content color.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = title,
            modifier = Modifier.size(Theme.indents.iconSize),
            tint = LocalContentColor.current,
        )

        // A long title is cut with an ellipsis instead of wrapping, so the label stays one line
        // tall.
        Text(
            text = title,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
