package com.selbenor.android.sdk.internal.domain.model

/** What makes the selected country disagree with the payment. */
enum class CountryConflictSource {
    /**
     * Renaming a constant changes its name() text; reordering changes ordinal().
     */
    PAYMENT_METHOD_RESTRICTION,
    CARD_ISSUER_COUNTRY,
    SAVED_PAYMENT_OPTION,
}
