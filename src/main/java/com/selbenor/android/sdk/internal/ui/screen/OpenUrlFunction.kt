/*
 * Turns a URL into an OpenBrowser event on the view model's event flow, set to the in-app browser
 * mode and the view model's color scheme.
 */
package com.selbenor.android.sdk.internal.ui.screen

import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.internal.ui.state.OpenBrowser
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel

internal class OpenUrlFunction(
    private val viewModel: PaymentViewModel,
) : (
        String
    ) -> Unit {

    override fun invoke(url: String) {
        // tryEmit returns without suspending, so a plain click handler can call this.
        viewModel.events.tryEmit(
            OpenBrowser(
                params = BrowserParams(
                    url = url,
                    launchMode = LaunchMode.IN_APP_BROWSER,
                    colorScheme = viewModel.colorScheme(),
                )
            )
        )
    }
}
