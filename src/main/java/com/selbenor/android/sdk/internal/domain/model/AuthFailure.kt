package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of AuthFailure.java (left out of the build): the login could not be confirmed.
internal data class AuthFailure(val error: DomainFailure) : ScreenState
