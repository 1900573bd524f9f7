/*
 * Holds three composable lambdas for the email field's menu as fields of one object, so every use
 * shares the same instances instead of building new lambdas on each composition. The log-out text
 * and icon share the accent colour and the log-out string.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.email

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selbenor.android.sdk.checkout.ui.R
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** The contents of the email field's "more" button and of its log-out menu item. */
internal object MoreButtonSingletons {
    /**
     * The more_button string serves as the icon's description for accessibility.
     */
    val moreButtonIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_outline_more_horiz_24), contentDescription = stringResource(R.string.more_button))
    }

    val moreButtonText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.logout_button), color = Theme.colorScheme.base.accent)
    }

    val menuItemLeadingIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_logout),
            contentDescription = stringResource(R.string.logout_button),
            tint = Theme.colorScheme.base.accent,
        )
    }
}
