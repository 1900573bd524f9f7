/*
 * ProcessState variant that carries the DomainFailure describing what went wrong.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.DomainFailure

internal data class Error(
    val domainError: DomainFailure
) : ProcessState()
