package com.selbenor.android.sdk.internal.domain.model

/** What a validation result may hold: the error objects of the form's fields. */
typealias ValidationError = Any
