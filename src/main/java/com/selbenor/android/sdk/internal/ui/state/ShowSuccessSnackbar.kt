package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.model.AuthFailure

data class ShowSuccessSnackbar(val message: AuthFailure) : CheckoutUiState()
