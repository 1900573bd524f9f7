/*
 * Bundles the payment remote data source with a fixed IO dispatcher; payment lambdas read the data
 * source directly.
 */
package com.selbenor.android.sdk.internal.data.repo

import com.selbenor.android.sdk.internal.data.source.PaymentRemoteDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PayRepository(
    internal val payRemoteDataSource: PaymentRemoteDataSource,
) {

    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
