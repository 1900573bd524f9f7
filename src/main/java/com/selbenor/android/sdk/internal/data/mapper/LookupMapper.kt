/*
 * Builds an email lookup request from an EmailAddress, lowercasing the value so lookups do not
 * depend on letter case.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.auth.AuthMethod
import com.selbenor.android.sdk.internal.data.model.user.LookupRequest
import com.selbenor.android.sdk.internal.domain.model.EmailAddress

internal fun EmailAddress.toLookupRequest() = LookupRequest(
    method = AuthMethod.EMAIL,
    value = value.lowercase(),
)
