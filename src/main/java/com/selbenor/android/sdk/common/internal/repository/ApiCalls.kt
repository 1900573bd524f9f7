package com.selbenor.android.sdk.common.internal.repository

import retrofit2.Response

/** A store API call whose response has no body. */
internal typealias UnitRequest = suspend () -> Response<Unit>

/** The store API call for a player's unconsumed order ids. */
internal typealias GetUnconsumedOrdersCall = suspend () -> Response<List<String>>
