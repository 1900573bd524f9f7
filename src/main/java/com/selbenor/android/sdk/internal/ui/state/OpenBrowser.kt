/*
 * Event asking the UI to open a browser with BrowserParams.
 */
package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.browser.api.models.BrowserParams

data class OpenBrowser(val params: BrowserParams) : CheckoutEvent()
