package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.model.DialCode

/** A dial code entry of the phone field's country selector. */
internal typealias DialCodeItem = DialCode
