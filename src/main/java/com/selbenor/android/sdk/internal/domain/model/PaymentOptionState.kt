package com.selbenor.android.sdk.internal.domain.model

/** The result of changing or deleting a saved payment option. */
internal sealed interface PaymentOptionState

/**
 * Delete success carries no data; SuccessResult names this same object.
 */
internal data object PaymentOptionDeleteSuccess : PaymentOptionState

/** The view model's name for it. */
internal typealias SuccessResult = PaymentOptionDeleteSuccess

internal data class PaymentOptionFailure(val error: DomainFailure) : PaymentOptionState

internal data class PaymentOptionUpdateFailure(val error: DomainFailure) : PaymentOptionState

/**
 * Only another name for SuccessWithOptions, not a separate type.
 */
internal typealias PaymentOptionSuccess = SuccessWithOptions
