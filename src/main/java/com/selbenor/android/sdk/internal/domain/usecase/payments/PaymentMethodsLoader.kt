/*
 * Loads a user's payment methods from the repository on its dispatcher and narrows a successful
 * list before returning it. A failure passes through unchanged, so callers see the same
 * FailureState the repository produced.
 */
package com.selbenor.android.sdk.internal.domain.usecase.payments

import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.getPaymentMethodsCall
import com.selbenor.android.sdk.internal.domain.model.AccountAction
import com.selbenor.android.sdk.internal.domain.model.FailureState
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsSuccess
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay

import kotlinx.coroutines.withContext

internal class PaymentMethodsLoader(
    private val payRepository: PayRepository,
) {
    suspend fun loadPaymentMethods(userId: String): AccountAction {
        return when (val paymentMethodsResult = withContext(payRepository.dispatcher) {
            getPaymentMethodsCall(payRepository, userId)
        }) {
            // Keep only methods marked as shown, plus Google Pay
            is PaymentMethodsSuccess -> PaymentMethodsSuccess(
                paymentMethods = paymentMethodsResult.paymentMethods.filter {
                    // Google Pay stays even when its isShow flag is false, e.g.
                    // [card(isShow=false), card(isShow=true), GooglePay(isShow=false)] yields
                    // [card(isShow=true), GooglePay].
                    it.isShow || it is GooglePay
                }, displayTabs = paymentMethodsResult.displayTabs
            )

            is FailureState -> paymentMethodsResult
        }
    }
}
