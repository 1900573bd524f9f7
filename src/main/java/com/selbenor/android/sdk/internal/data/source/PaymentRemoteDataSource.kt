package com.selbenor.android.sdk.internal.data.source

import com.selbenor.android.sdk.internal.data.mapper.BinMapper
import com.selbenor.android.sdk.internal.data.mapper.CalculateRequestMapper
import com.selbenor.android.sdk.internal.data.mapper.CalculateResultMapper
import com.selbenor.android.sdk.internal.data.mapper.LocaleMapper
import com.selbenor.android.sdk.internal.data.mapper.PaymentErrorMapper
import com.selbenor.android.sdk.internal.data.mapper.PaymentMapper
import com.selbenor.android.sdk.internal.data.mapper.PaymentMethodListMapper
import com.selbenor.android.sdk.internal.data.mapper.PaymentOptionsMapper
import com.selbenor.android.sdk.internal.data.model.common.ErrorPayApiResponseDto
import com.selbenor.android.sdk.internal.data.model.common.BinRequestDto
import com.selbenor.android.sdk.internal.data.model.payment.PaymentApiResponse
import com.selbenor.android.sdk.internal.data.model.paymentoptions.PaymentByTokenFormDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.UpdatePaymentOption
import com.selbenor.android.sdk.internal.data.model.paypal.CapturePaypalRequest
import com.selbenor.android.sdk.internal.data.model.paypal.PaypalCancelRequest
import com.selbenor.android.sdk.internal.data.model.submit.PaymentSubmitResponseDto
import com.selbenor.android.sdk.internal.data.service.PaymentService
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.BinState
import com.selbenor.android.sdk.internal.domain.model.LastPaymentState
import com.selbenor.android.sdk.internal.domain.model.LookupFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateState
import com.selbenor.android.sdk.internal.domain.model.PaymentCancelSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentCaptureSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsState
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionDeleteSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionState
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionUpdateFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionsState
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitResponse
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitState
import com.selbenor.android.sdk.internal.domain.model.SupportedInfo
import com.selbenor.android.sdk.internal.domain.model.ValidationFailure
import com.selbenor.android.sdk.logging.api.Logger
import com.google.gson.Gson
import retrofit2.Response
import java.util.concurrent.CancellationException

internal class PaymentRemoteDataSource(
    private val apiService: PaymentService,
    private val gson: Gson,
    private val logger: Logger,
) {

    suspend fun getPaymentOptions(token: String): PaymentOptionsState {
        return try {
            val response = apiService.getPaymentOptions("Bearer $token")
            if (response.isSuccessful) {
                response.body()
                    ?.let { it ->
                        PaymentOptionsMapper.toPaymentOptions(it.result)
                    } ?: run {
                    logger.e("Get payment options: response body is null")
                    PaymentOptionsState.FailureWithError(PaymentError.Unknown)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let {
                    PaymentErrorMapper.toPaymentError(it)
                } ?: PaymentError.Unknown

                PaymentOptionsState.FailureWithError(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Get payment options: caught exception", e)
            PaymentOptionsState.FailureWithError(PaymentError.Unknown)
        }
    }

    suspend fun deletePaymentOption(token: String, optionId: String): PaymentOptionState {
        return try {
            val response = apiService.deletePaymentOptions("Bearer $token", optionId)
            if (response.isSuccessful) {
                PaymentOptionDeleteSuccess
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error =
                    errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                        ?: PaymentError.Unknown
                PaymentOptionFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Delete payment option: caught exception", e)
            PaymentOptionFailure(PaymentError.Unknown)
        }
    }

    suspend fun updatePaymentOption(
        token: String,
        optionId: String,
        payload: ActionPayload,
    ): PaymentOptionState {
        return try {
            val response = apiService.updatePaymentOptions(
                "Bearer $token",
                optionId,
                UpdatePaymentOption(payload.value)
            )
            if (response.isSuccessful) {
                response.body()
                    ?.let { it ->
                        PaymentOptionsMapper.toPaymentOptions(it.result)
                    } ?: run {
                    logger.e("Update payment option: response body is null")
                    PaymentOptionUpdateFailure(PaymentError.Unknown)
                }

            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error =
                    errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                        ?: PaymentError.Unknown
                PaymentOptionUpdateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Update payment option: caught exception", e)
            PaymentOptionUpdateFailure(PaymentError.Unknown)
        }
    }

    suspend fun getPaymentMethods(providerToken: String): PaymentMethodsState {
        return try {
            val response = apiService.getPaymentTypes(providerToken)
            if (response.isSuccessful) {
                response.body()?.let {
                    PaymentMethodsState.PaymentMethodsSuccess(
                        PaymentMethodListMapper.toPaymentMethods(it.result.paymentMethods),
                        it.result.displayTabs
                    )
                } ?: run {
                    logger.e("Get payment methods: response body is null")
                    PaymentMethodsState.FailureState(PaymentError.Unknown)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let {
                    PaymentErrorMapper.toPaymentError(it)
                } ?: PaymentError.Unknown

                PaymentMethodsState.FailureState(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Get payment methods: caught exception", e)
            PaymentMethodsState.FailureState(PaymentError.Unknown)
        }
    }

    suspend fun getLastPayment(providerToken: String): LastPaymentState {
        return try {
            val response = apiService.getLastPayment(providerToken)
            if (response.isSuccessful) {
                parseLastPayment(response)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown
                LastPaymentState.ErrorResult(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Get last payment: caught exception", e)
            LastPaymentState.ErrorResult(PaymentError.Unknown)
        }
    }

    suspend fun submitPayment(
        paymentForm: PaymentForm,
        providerToken: String,
    ): PaymentSubmitState {
        return try {
            val calculateRequest = CalculateRequestMapper.toCalculateRequest(paymentForm)
            val response = apiService.submitPayment(
                providerToken,
                calculateRequest,
            )
            if (response.isSuccessful) {
                response.body()?.let { it ->
                    PaymentSubmitState.PaymentSubmitSuccess(
                        result = PaymentSubmitResponse(
                            payment = PaymentMapper.toPayment(it.result.payment),
                            supportedInfo = SupportedInfo(it.result.supportedInfo.isSupported),
                            extFlowLink = it.result.extFlowLink,
                        )
                    )
                } ?: run {
                    logger.e("Submit payment: response body is null")
                    PaymentSubmitState.PaymentSubmitFailure(PaymentError.Unknown)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown

                PaymentSubmitState.PaymentSubmitFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Submit payment: caught exception", e)
            PaymentSubmitState.PaymentSubmitFailure(PaymentError.Unknown)
        }
    }

    suspend fun calculatePayment(
        paymentForm: PaymentForm,
        providerToken: String,
    ): PaymentCalculateState {
        return try {
            val calculateRequest = CalculateRequestMapper.toCalculateRequest(paymentForm)
            val response =
                apiService.calculatePayment(providerToken, calculateRequest)

            if (response.isSuccessful) {
                response.body()?.result?.let {
                    PaymentCalculateState.PaymentCalculateSuccess(
                        CalculateResultMapper.toCalculateResult(it)
                    )
                } ?: run {
                    logger.e("Calculate payment: response body is null")
                    PaymentCalculateState.PaymentCalculateFailure(PaymentError.Unknown)
                }

            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                // handle error
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown

                PaymentCalculateState.PaymentCalculateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Calculate payment: caught exception", e)
            PaymentCalculateState.PaymentCalculateFailure(PaymentError.Unknown)
        }
    }

    suspend fun searchCardBin(cardNumber: String): BinState {
        return try {
            val response = apiService.searchBins(BinRequestDto(cardNumber))
            if (response.isSuccessful) {
                BinState.BinSuccess(response.body()?.result?.let {
                    BinMapper.toBinInfo(it)
                })
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown

                BinState.ErrorState(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Search card BIN: caught exception", e)
            BinState.ErrorState(PaymentError.Unknown)
        }
    }

    suspend fun payByToken(
        token: String,
        paymentMethodId: String,
        paymentByTokenForm: PaymentByTokenForm,
    ): PaymentSubmitState {
        return try {
            val paymentByTokenRequest = PaymentByTokenFormDto(
                orderId = paymentByTokenForm.orderId,
                optionID = paymentByTokenForm.optionId,
                returnUrl = paymentByTokenForm.returnUrl,
                channel = "Android",
                locale = paymentByTokenForm.locale?.let { LocaleMapper.toPaymentLocale(it) },
                promoCode = null,
                paylinkUserID = paymentByTokenForm.paylinkUserId,
            )
            val response = apiService.payByToken(
                token = "Bearer $token",
                pmId = paymentMethodId,
                calculateRequest = paymentByTokenRequest,
            )
            if (response.isSuccessful) {
                response.body()?.let { it: PaymentSubmitResponseDto ->
                    PaymentSubmitState.PaymentSubmitSuccess(
                        result = PaymentSubmitResponse(
                            payment = PaymentMapper.toPayment(it.result.payment),
                            supportedInfo = SupportedInfo(it.result.supportedInfo.isSupported),
                            extFlowLink = it.result.extFlowLink,
                        )
                    )
                } ?: run {
                    logger.e("Pay by token: response body is null")
                    PaymentSubmitState.PaymentSubmitFailure(PaymentError.Unknown)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown

                PaymentSubmitState.PaymentSubmitFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Pay by token: caught exception", e)
            PaymentSubmitState.PaymentSubmitFailure(PaymentError.Unknown)
        }
    }

    suspend fun calculatePaymentByToken(
        token: String,
        paymentMethodId: String,
        paymentByTokenForm: PaymentByTokenForm,
    ): PaymentCalculateState {
        return try {
            val paymentByTokenRequest = PaymentByTokenFormDto(
                orderId = paymentByTokenForm.orderId,
                optionID = paymentByTokenForm.optionId,
                returnUrl = paymentByTokenForm.returnUrl,
                channel = "Android",
                locale = paymentByTokenForm.locale?.let { LocaleMapper.toPaymentLocale(it) },
                promoCode = null,
                paylinkUserID = paymentByTokenForm.paylinkUserId,
            )
            val response = apiService.calculateByToken(
                token = "Bearer $token",
                pmId = paymentMethodId,
                calculateRequest = paymentByTokenRequest,
            )
            if (response.isSuccessful) {
                response.body()?.result?.let {
                    PaymentCalculateState.PaymentCalculateSuccess(
                        CalculateResultMapper.toCalculateResult(it)
                    )
                } ?: run {
                    logger.e("Calculate payment by token: response body is null")
                    PaymentCalculateState.PaymentCalculateFailure(PaymentError.Unknown)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                // handle error
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown

                PaymentCalculateState.PaymentCalculateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Calculate payment by token: caught exception", e)
            PaymentCalculateState.PaymentCalculateFailure(PaymentError.Unknown)
        }
    }

    suspend fun capturePayPalOrder(paypalOrderId: String, providerToken: String): Any? {
        return try {
            val request = CapturePaypalRequest(paypalOrderId)
            val response = apiService.capturePayPal(providerToken, request)
            if (response.isSuccessful) {
                val paymentInfo = response.body()?.payment?.let { PaymentMapper.toPayment(it) }
                PaymentCaptureSuccess(paymentInfo)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown
                ValidationFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Capture PayPal order: caught exception", e)
            ValidationFailure(PaymentError.Unknown)
        }
    }

    suspend fun cancelPayPalOrder(paypalOrderId: String, providerToken: String): Any? {
        return try {
            val request = PaypalCancelRequest(paypalOrderId)
            val response = apiService.cancelPayPal(providerToken, request)
            if (response.isSuccessful) {
                val paymentInfo = response.body()?.payment?.let { PaymentMapper.toPayment(it) }
                PaymentCancelSuccess(paymentInfo)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError.Unknown
                LookupFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Cancel PayPal order: caught exception", e)
            LookupFailure(PaymentError.Unknown)
        }
    }

    fun parseLastPayment(response: Response<PaymentApiResponse>): LastPaymentState {
        response.body()?.let { payload ->
            val result = payload.result
            val errors = payload.error

            return when {
                result != null -> {
                    LastPaymentState.PaymentSuccess(PaymentMapper.toPayment(result))
                }

                errors != null -> {
                    val error = errors.let {
                        PaymentErrorMapper.toPaymentError(it)
                    }
                    if (error != null) {
                         LastPaymentState.ErrorResult(error)
                    } else {
                        logger.e("Get last payment: succeeded but has error with null error code")
                         LastPaymentState.ErrorResult(PaymentError.Unknown)
                    }
                }

                else -> {
                    logger.e("Get last payment: succeeded but both error and result are null")
                     LastPaymentState.ErrorResult(PaymentError.Unknown)
                }
            }
        } ?: run {
            logger.e("Get last payment: response body is null")
            return LastPaymentState.ErrorResult(PaymentError.Unknown)
        }
    }
}
