package com.selbenor.android.sdk.internal.domain.state

/** An account has the email (Kotlin form of UserExists.java). */
data class UserExists(val emailVerified: Boolean) : UserState()
