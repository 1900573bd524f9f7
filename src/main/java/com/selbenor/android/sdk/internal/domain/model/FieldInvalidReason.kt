package com.selbenor.android.sdk.internal.domain.model

/** Why a dynamic field's value was rejected. */
enum class FieldInvalidReason {
    /**
     * Renaming a constant changes its name() text; reordering changes ordinal().
     */
    GENERIC,
    TOO_SHORT,
    TOO_LONG,
    INVALID_FORMAT,
    INVALID_STRUCTURE,
}
