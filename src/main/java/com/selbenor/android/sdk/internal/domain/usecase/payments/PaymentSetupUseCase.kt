/*
 * Accepts a PayRepository and a TokenRepository as constructor parameters without storing either
 * in a property.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.TokenRepository

internal class PaymentSetupUseCase(
    payRepository: PayRepository,
    paylinkRepository: TokenRepository,
) {
}
