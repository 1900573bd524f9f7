package com.selbenor.android.sdk.internal.domain.validation

import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

/**
 * Additive merge of errors into [fieldId]'s set; returns [this] unchanged when
 * [errors] is empty.
 */
fun PersistentMap<String, PersistentSet<RetryableFailure>>.addErrors(
    fieldId: String,
    errors: Set<RetryableFailure>,
): PersistentMap<String, PersistentSet<RetryableFailure>> {
    // Returning early means this function never stores an empty set under fieldId.
    if (errors.isEmpty()) return this
    // New errors are added to the field's existing ones rather than replacing them, and a set
    // holds no duplicates.
    return put(fieldId, (get(fieldId) ?: persistentSetOf()).addAll(errors))
}

/** First error to show under [fieldId], or null when valid. */
fun PersistentMap<String, PersistentSet<RetryableFailure>>.firstError(fieldId: String): RetryableFailure? =
    get(fieldId)?.firstOrNull()
