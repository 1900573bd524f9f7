package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.model.SuccessMessage as AuthFailure

internal data class ShowSuccessSnackbar(val message: AuthFailure) : CheckoutEvent()
