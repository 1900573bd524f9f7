/*
 * kotlinx.serialization bodies for a two-step login. The start request names the method and the
 * contact value and gets back a session id. The confirm request sends that session id back with
 * the code and receives a token, its expiry and the user. @SerialName maps the snake_case JSON
 * keys, and nullable fields with defaults may be absent when decoding.
 */
package com.selbenor.android.sdk.internal.data.model.auth

import com.selbenor.android.sdk.internal.data.model.user.UserReadDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthMethod {
    @SerialName("email") EMAIL,
}

@Serializable
enum class ContactType {
    @SerialName("email") EMAIL,
    @SerialName("phone") PHONE,
}

@Serializable
data class StartLoginRequest(
    val method: AuthMethod,
    val value: String,
    @SerialName("contact_type")
    val contactType: ContactType,
    @SerialName("phone_id")
    val phoneId: String? = null,
)

@Serializable
data class StartLoginResponse(
    @SerialName("session_id")
    val sessionId: String,
    @SerialName("email_redacted")
    val emailRedacted: String? = null,
    @SerialName("phone_redacted")
    val phoneRedacted: String? = null,
)

@Serializable
data class ConfirmLoginRequest(
    @SerialName("session_id")
    val sessionId: String,
    val code: String,
)

@Serializable
data class ConfirmLoginResponse(
    val token: String,
    @SerialName("expires_at")
    val expiresAt: Long,
    val user: UserReadDto,
)
