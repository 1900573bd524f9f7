package com.selbenor.android.sdk.internal.domain.model

/** A payment's status as the payment service names it. */
enum class PaymentStatus {
    CREATED,
    PENDING,
    PROCESSING,
    DONE,
    FAILED,
    CANCELLED,
    REFUNDED,
    /**
     * Renaming a constant changes its name() text; reordering changes ordinal().
     */
    UNKNOWN,
}
