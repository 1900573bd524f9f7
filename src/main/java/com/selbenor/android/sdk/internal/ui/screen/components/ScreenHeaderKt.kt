/*
 * Draws the checkout screen's top bar, with the checkout title at the start and a close icon
 * button at the end, pushed apart across the full width by SpaceBetween. Tapping the icon calls
 * onBackClick, which defaults to doing nothing, so callers must pass a handler for the button to
 * have any effect.
 */
package com.selbenor.android.sdk.internal.ui.screen.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

@Composable
internal fun ScreenHeader(onBackClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Theme.indents.x2),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.checkout_title),
            color = Theme.colorScheme.base.onSurface,
            style = Theme.typography.titleMediumEmphasized
        )

        // Only the content colour is overridden, so the icon takes the same onSurface colour as
        // the title.
        IconButton(
            onClick = onBackClick,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = Theme.colorScheme.base.onSurface
            )
        ) {
            // contentDescription is null, so the icon has no text label. Its size comes from the
            // spacing scale's x2 step rather than a dedicated icon size.
            Icon(
                painter = painterResource(R.drawable.ic_crossbutton_svg),
                contentDescription = null,
                modifier = Modifier.size(Theme.indents.x2)
            )
        }
    }
}
