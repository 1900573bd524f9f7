package com.selbenor.android.sdk.internal.domain.state

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap

internal data class DynamicFieldsState(
    val fields: PersistentList<Any>,
    val values: PersistentMap<Any, Any>,
    val expandedFieldId: String?
)
