package com.selbenor.android.sdk.internal.domain.model

// The messages of the checkout's success snackbar (ShowSuccessSnackbar names their parent AuthFailure, the
// decompiled name of this class, which the login failure also bears; the snackbar imports this one under it).
internal sealed interface SuccessMessage

internal data class CountryChangeSucceed(val countryCode: String) : SuccessMessage

internal data object DefaultPaymentOptionSet : SuccessMessage

internal data object PaymentOptionDeleted : SuccessMessage
