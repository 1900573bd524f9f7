/*
 * Defines a signup payload that kotlinx.serialization converts, giving two fields snake_case keys.
 */
package com.selbenor.android.sdk.internal.data.model.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must supply email and phone; the other two fields have defaults.
 */
@Serializable
data class SignupRequest(
    val email: String,
    val phone: String,
    @SerialName("full_name")
    val fullName: String? = null,
    @SerialName("reward_points_enabled")
    val rewardPointsEnabled: Boolean = false
)
