/*
 * Internal event showing a SuccessMessage in a snackbar.
 */
package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.model.SuccessMessage

internal data class ShowSuccessSnackbar(val message: SuccessMessage) : CheckoutEvent()
