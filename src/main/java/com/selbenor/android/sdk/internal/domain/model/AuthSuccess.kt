package com.selbenor.android.sdk.internal.domain.model

/** The login code was confirmed: the session token and the user. */
internal data class AuthSuccess(val token: PaylinkToken, val user: UserProfile) : ScreenState
