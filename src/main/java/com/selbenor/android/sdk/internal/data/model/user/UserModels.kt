/*
 * kotlinx.serialization bodies for looking up a user by auth method and value, and for reading a
 * user back. A missing email_verified decodes as false. In UserReadDto only id is required, and
 * its verification flags default to false.
 */
package com.selbenor.android.sdk.internal.data.model.user

import com.selbenor.android.sdk.internal.data.model.auth.AuthMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LookupRequest(
    val method: AuthMethod,
    val value: String,
)

@Serializable
data class LookupResponse(
    val exists: Boolean,
    @SerialName("email_verified")
    val emailVerified: Boolean = false,
)

@Serializable
data class UserReadDto(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    @SerialName("full_name")
    val fullName: String? = null,
    val verified: Boolean = false,
    @SerialName("email_verified")
    val emailVerified: Boolean = false,
    @SerialName("phone_verified")
    val phoneVerified: Boolean = false,
)
