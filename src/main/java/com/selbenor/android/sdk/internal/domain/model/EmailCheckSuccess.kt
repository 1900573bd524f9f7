package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of EmailCheckSuccess.java (left out of the build)
data class EmailCheckSuccess(val exists: Boolean, val emailVerified: Boolean) : EmailCheckResult {
    override fun toString(): String = "Success(exists=$exists, emailVerified=$emailVerified)"
}
