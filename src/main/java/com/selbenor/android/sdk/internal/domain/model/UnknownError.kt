/*
 * A single stateless DomainFailure; as a data object it prints as UnknownError.
 */
package com.selbenor.android.sdk.internal.domain.model

internal data object UnknownError : DomainFailure()
