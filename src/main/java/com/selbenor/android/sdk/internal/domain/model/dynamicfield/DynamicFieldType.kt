package com.selbenor.android.sdk.internal.domain.model.dynamicfield

/**
 * Renaming a constant changes its name() text; reordering changes ordinal().
 */
enum class DynamicFieldType {
    TEXT,
    INT,
    LIST,
    DATE,
    PHONE,
}
