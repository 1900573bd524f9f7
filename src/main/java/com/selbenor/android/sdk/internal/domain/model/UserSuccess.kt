/*
 * GeoState success that wraps one UserProfile; toString prints Success, not UserSuccess.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data class UserSuccess(val user: UserProfile): GeoState {
    override fun toString(): String {
        return "Success(user=" + user + ")"
    }
}
