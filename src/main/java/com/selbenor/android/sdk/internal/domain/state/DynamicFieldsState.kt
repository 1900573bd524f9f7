/*
 * Holds the dynamic payment form: the field list, the entered values keyed by string, and the id
 * of the expanded field, or null when none is expanded; the persistent collections mean every
 * update builds new instances.
 */
package com.selbenor.android.sdk.internal.domain.state

import com.selbenor.android.sdk.internal.domain.model.dynamicfield.PaymentFormField
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap

internal data class DynamicFieldsState(
    val fields: PersistentList<PaymentFormField>,
    val values: PersistentMap<String, String>,
    val expandedFieldId: String?
)
