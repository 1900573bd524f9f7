package com.selbenor.android.sdk.internal.domain.model

/** A login was started: the code was sent to the redacted email or phone. */
internal data class SessionSuccess(
    val sessionId: String,
    val emailRedacted: String?,
    val phoneRedacted: String?,
)
