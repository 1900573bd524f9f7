package com.selbenor.android.sdk.internal.domain.model

/** The login service refused the confirmation code (HTTP 401). */
internal data object UnauthorizedError : DomainFailure()
