package com.selbenor.android.sdk.internal.domain.model

/** The change asked of a saved payment option: [value] makes it the default. */
internal data class ActionPayload(val value: Boolean)
