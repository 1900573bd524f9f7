/*
 * Each object wraps exactly one mapping extension in a named method that only calls that extension
 * on its argument, so callers can reach the mapping through an object. None of the objects holds
 * state. Return types are inferred from the extensions, so changing an extension's result type
 * also changes the method's signature. Whatever an extension returns or throws passes through
 * unchanged.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.auth.ConfirmLoginResponse
import com.selbenor.android.sdk.internal.data.model.calculate.PaymentCalculateResponseDto
import com.selbenor.android.sdk.internal.data.model.common.BinDto
import com.selbenor.android.sdk.internal.data.model.common.PayApiErrorDto
import com.selbenor.android.sdk.internal.data.model.common.PaymentDto
import com.selbenor.android.sdk.internal.data.model.paymentTypes.PaymentMethodDto
import com.selbenor.android.sdk.internal.domain.model.EmailAddress
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import java.util.Locale

// The data sources call the mapping functions through these objects.

internal object PaymentErrorMapper {
    fun toPaymentError(dto: PayApiErrorDto) = dto.toBillingError()
}

internal object PaymentMapper {
    fun toPayment(dto: PaymentDto) = dto.toPayment()
}

internal object BinMapper {
    fun toBinInfo(dto: BinDto) = dto.toBinInfo()
}

internal object CalculateRequestMapper {
    fun toCalculateRequest(form: PaymentForm) = form.toCalculateRequest()
}

internal object CalculateResultMapper {
    fun toCalculateResult(dto: PaymentCalculateResponseDto) = dto.toCalculateResult()
}

internal object LocaleMapper {
    /**
     * Takes a java.util.Locale; the extension alone decides which payment locale results,
     * including for unsupported languages.
     */
    fun toPaymentLocale(locale: Locale) = locale.toPaymentLocale()
}

internal object PaymentMethodListMapper {
    fun toPaymentMethods(dtos: List<PaymentMethodDto>) = dtos.toPaymentMethods()
}

internal object LookupMapper {
    fun toRequest(email: EmailAddress) = email.toLookupRequest()
}

internal object StartLoginMapper {
    fun toRequest(request: EmailVerificationRequest) = request.toStartLoginRequest()
}

internal object ConfirmLoginMapper {
    /**
     * Maps the confirm-login response, which carries a token, its expiry and the user, to an auth
     * success.
     */
    fun toResult(response: ConfirmLoginResponse) = response.toAuthSuccess()
}

internal object PaymentStateMapper {
    fun toProcessState(payment: Payment) = payment.toProcessState()
}
