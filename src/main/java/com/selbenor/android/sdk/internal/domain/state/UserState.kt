package com.selbenor.android.sdk.internal.domain.state

/** What the email lookup knows of the user (Kotlin form of UserState.java). */
sealed class UserState

/** No lookup yet, or a lookup is running. */
data object UserIdle : UserState()

/** No account has the email. */
data object UserUnknown : UserState()
