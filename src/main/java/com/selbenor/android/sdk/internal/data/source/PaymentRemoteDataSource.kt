/*
 * Turns each remote payment call into a domain result object, so callers get a value rather than
 * an exception. Every suspend method follows one path: build the request, call `PaymentService`,
 * map a successful body with the matching mapper, and otherwise read the error body with Gson into
 * `ErrorPayApiResponseDto` and map its `error`, falling back to `PaymentError`. Cancellation is
 * rethrown so coroutine cancellation still propagates, while any other exception is logged and
 * becomes the method's generic failure. The class keeps no mutable state. `getLastPayment` hands
 * its successful response to `parseLastPayment`.
 */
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
import com.selbenor.android.sdk.internal.domain.model.AccountAction
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.BinInfoLoaded
import com.selbenor.android.sdk.internal.domain.model.BinLookupResult
import com.selbenor.android.sdk.internal.domain.model.DeviceState
import com.selbenor.android.sdk.internal.domain.model.ErrorResult
import com.selbenor.android.sdk.internal.domain.model.ErrorState
import com.selbenor.android.sdk.internal.domain.model.FailureState
import com.selbenor.android.sdk.internal.domain.model.FailureWithError
import com.selbenor.android.sdk.internal.domain.model.FormField
import com.selbenor.android.sdk.internal.domain.model.LookupFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateState
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentCancelSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentCaptureSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionDeleteSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionState
import com.selbenor.android.sdk.internal.domain.model.PaymentOptionUpdateFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitResponse
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitState
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentSuccess
import com.selbenor.android.sdk.internal.domain.model.SupportedInfo
import com.selbenor.android.sdk.internal.domain.model.ValidationFailure
import com.selbenor.android.sdk.logging.api.Logger
import com.google.gson.Gson
import retrofit2.Response
import java.util.concurrent.CancellationException

/**
 * Holds only the service, the Gson instance used to read error bodies, and the logger. No call
 * depends on an earlier one, so methods can be called in any order and at the same time.
 */
internal class PaymentRemoteDataSource(
    private val apiService: PaymentService,
    private val gson: Gson,
    private val logger: Logger,
) {

    /**
     * Sends the bearer token and maps `result` with `PaymentOptionsMapper`. A 2xx response with no
     * body is logged and reported as `FailureWithError(PaymentError)`, the same as a thrown
     * exception.
     */
    suspend fun getPaymentOptions(token: String): DeviceState {
        return try {
            // The caller passes the raw token and the prefix is added here. A token that already
            // starts with "Bearer " would be sent as "Bearer Bearer ...".
            val response = apiService.getPaymentOptions("Bearer $token")
            if (response.isSuccessful) {
                response.body()
                    ?.let { it ->
                        PaymentOptionsMapper.toPaymentOptions(it.result)
                    } ?: run {
                    logger.e("Get payment options: response body is null")
                    FailureWithError(PaymentError)
                }
            } else {
                // Gson can return null here, for example on an empty error body, so the next step
                // uses safe calls. Malformed JSON makes Gson throw, and the outer catch turns that
                // into the generic failure.
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                // Falls back to `PaymentError` in three cases: the DTO is null, its `error` field
                // is null, or the mapper yields null. A non-JSON error page therefore still yields
                // a failure, never a crash.
                val error = errorResponse?.error?.let {
                    PaymentErrorMapper.toPaymentError(it)
                } ?: PaymentError

                FailureWithError(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only unexpected exceptions are logged with their cause. Server-reported errors are
            // passed back without logging.
            logger.e("Get payment options: caught exception", e)
            FailureWithError(PaymentError)
        }
    }

    /**
     * Any 2xx status counts as success, and the body is never read. Only the error path parses a
     * payload.
     */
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
                        ?: PaymentError
                PaymentOptionFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Delete payment option: caught exception", e)
            PaymentOptionFailure(PaymentError)
        }
    }

    /**
     * Sends `payload.value` wrapped in `UpdatePaymentOption`. On success the body is mapped by the
     * same options mapper as `getPaymentOptions`, so the returned state reflects the server's
     * current options. Every failure path, including an empty body, yields
     * `PaymentOptionUpdateFailure`.
     */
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
                    PaymentOptionUpdateFailure(PaymentError)
                }

            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error =
                    errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                        ?: PaymentError
                PaymentOptionUpdateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Update payment option: caught exception", e)
            PaymentOptionUpdateFailure(PaymentError)
        }
    }

    /**
     * Unlike the option calls, this one needs no bearer token, only the order id. On success the
     * mapped method list and the server's `displayTabs` value are combined, and `displayTabs` is
     * passed through unchanged.
     */
    suspend fun getPaymentMethods(orderId: String): AccountAction {
        return try {
            val response = apiService.getPaymentTypes(orderId)
            if (response.isSuccessful) {
                response.body()?.let {
                    PaymentMethodsSuccess(
                        PaymentMethodListMapper.toPaymentMethods(it.result.paymentMethods),
                        it.result.displayTabs
                    )
                } ?: run {
                    logger.e("Get payment methods: response body is null")
                    FailureState(PaymentError)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let {
                    PaymentErrorMapper.toPaymentError(it)
                } ?: PaymentError

                FailureState(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Get payment methods: caught exception", e)
            FailureState(PaymentError)
        }
    }

    /**
     * A 2xx status does not guarantee success here. `parseLastPayment` still returns `ErrorResult`
     * when the body holds an error or holds nothing.
     */
    suspend fun getLastPayment(orderId: String): FormField {
        return try {
            val response = apiService.getLastPayment(orderId)
            if (response.isSuccessful) {
                // `parseLastPayment` is called inside this `try`, so any exception thrown by its
                // mappers is caught below and becomes `ErrorResult(PaymentError)`.
                parseLastPayment(response)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError
                ErrorResult(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Get last payment: caught exception", e)
            ErrorResult(PaymentError)
        }
    }

    /**
     * The form is turned into the same calculate-request shape that `calculatePayment` sends, and
     * it goes to the endpoint for `paymentMethodName`. On success the mapped payment, the
     * `isSupported` flag and `extFlowLink` are combined into one `PaymentSubmitResponse`.
     */
    suspend fun submitPayment(
        paymentForm: PaymentForm,
        paymentMethodName: String,
    ): PaymentSubmitState {
        return try {
            val calculateRequest = CalculateRequestMapper.toCalculateRequest(paymentForm)
            val response = apiService.submitPayment(
                paymentMethodName,
                calculateRequest,
            )
            if (response.isSuccessful) {
                // Only the body is null-checked. `result` and `supportedInfo` are read directly,
                // so if they are missing at runtime the resulting exception lands in the generic
                // catch.
                response.body()?.let { it ->
                    PaymentSubmitSuccess(
                        result = PaymentSubmitResponse(
                            payment = PaymentMapper.toPayment(it.result.payment),
                            supportedInfo = SupportedInfo(it.result.supportedInfo.isSupported),
                            extFlowLink = it.result.extFlowLink,
                        )
                    )
                } ?: run {
                    logger.e("Submit payment: response body is null")
                    PaymentSubmitFailure(PaymentError)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError

                PaymentSubmitFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Submit payment: caught exception", e)
            PaymentSubmitFailure(PaymentError)
        }
    }

    /**
     * Same request as `submitPayment`, sent to the calculate endpoint. Here both a null body and a
     * null `result` are treated as failure, because of the chained `?.result?.let`.
     */
    suspend fun calculatePayment(
        paymentForm: PaymentForm,
        paymentMethodName: String,
    ): PaymentCalculateState {
        return try {
            val calculateRequest = CalculateRequestMapper.toCalculateRequest(paymentForm)
            val response =
                apiService.calculatePayment(paymentMethodName, calculateRequest)

            if (response.isSuccessful) {
                response.body()?.result?.let {
                    PaymentCalculateSuccess(
                        CalculateResultMapper.toCalculateResult(it)
                    )
                } ?: run {
                    logger.e("Calculate payment: response body is null")
                    PaymentCalculateFailure(PaymentError)
                }

            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                // handle error
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError

                PaymentCalculateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Calculate payment: caught exception", e)
            PaymentCalculateFailure(PaymentError)
        }
    }

    /**
     * A 2xx status always gives `BinInfoLoaded`, even when the body or its `result` is null. In
     * that case the wrapped info is null, so consumers must handle `BinInfoLoaded(null)`
     * themselves.
     */
    suspend fun searchCardBin(cardNumber: String): BinLookupResult {
        return try {
            // The whole `cardNumber` string passed in goes into the request as given, with no
            // trimming or truncation done here.
            val response = apiService.searchBins(BinRequestDto(cardNumber))
            if (response.isSuccessful) {
                BinInfoLoaded(response.body()?.result?.let {
                    BinMapper.toBinInfo(it)
                })
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError

                ErrorState(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Search card BIN: caught exception", e)
            ErrorState(PaymentError)
        }
    }

    /**
     * Pays with a stored option instead of a card form. The request copies the order, option,
     * return URL and user id from the form, fixes the channel to "Android", always sends
     * `promoCode` as null, and maps the locale only when one is set.
     */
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
            // `paymentMethodId` is passed as the service's `paymentMethodName` argument, so the
            // value the caller supplies picks the endpoint path.
            val response = apiService.payByToken(
                paylinkToken = "Bearer $token",
                paymentMethodName = paymentMethodId,
                request = paymentByTokenRequest,
            )
            if (response.isSuccessful) {
                // Success is built exactly as in `submitPayment`, so both payment paths hand
                // callers the same `PaymentSubmitSuccess` shape.
                response.body()?.let { it: PaymentSubmitResponseDto ->
                    PaymentSubmitSuccess(
                        result = PaymentSubmitResponse(
                            payment = PaymentMapper.toPayment(it.result.payment),
                            supportedInfo = SupportedInfo(it.result.supportedInfo.isSupported),
                            extFlowLink = it.result.extFlowLink,
                        )
                    )
                } ?: run {
                    logger.e("Pay by token: response body is null")
                    PaymentSubmitFailure(PaymentError)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError

                PaymentSubmitFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Pay by token: caught exception", e)
            PaymentSubmitFailure(PaymentError)
        }
    }

    /**
     * Builds the same `PaymentByTokenFormDto` as `payByToken` but calls the calculate-by-token
     * endpoint. The result is handled as in `calculatePayment`: a null body or null `result`
     * becomes `PaymentCalculateFailure(PaymentError)`.
     */
    suspend fun calculatePaymentByToken(
        token: String,
        paymentMethodId: String,
        paymentByTokenForm: PaymentByTokenForm,
    ): PaymentCalculateState {
        return try {
            // Any change to this request build should also be made in `payByToken`, so the
            // calculated amount and the payment itself use the same fields.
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
                paylinkToken = "Bearer $token",
                paymentMethodName = paymentMethodId,
                request = paymentByTokenRequest,
            )
            if (response.isSuccessful) {
                response.body()?.result?.let {
                    PaymentCalculateSuccess(
                        CalculateResultMapper.toCalculateResult(it)
                    )
                } ?: run {
                    logger.e("Calculate payment by token: response body is null")
                    PaymentCalculateFailure(PaymentError)
                }
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                // handle error
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError

                PaymentCalculateFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Calculate payment by token: caught exception", e)
            PaymentCalculateFailure(PaymentError)
        }
    }

    /**
     * Returns `Any?`, so callers must check the type. The value is either `PaymentCaptureSuccess`
     * or `ValidationFailure`, never null. A 2xx response with no body or no `payment` is still a
     * success, carrying a null `paymentInfo`.
     */
    suspend fun capturePayPalOrder(paypalOrderId: String, paymentMethodName: String): Any? {
        return try {
            val request = CapturePaypalRequest(paypalOrderId)
            val response = apiService.capturePayPal(paymentMethodName, request)
            if (response.isSuccessful) {
                // Only `payment` is read from the body, and it is mapped only when present.
                val paymentInfo = response.body()?.payment?.let { PaymentMapper.toPayment(it) }
                PaymentCaptureSuccess(paymentInfo)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError
                ValidationFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Capture PayPal order: caught exception", e)
            ValidationFailure(PaymentError)
        }
    }

    /**
     * Mirrors `capturePayPalOrder` with the cancel endpoint. It yields `PaymentCancelSuccess`,
     * possibly with null `paymentInfo`, or `LookupFailure` for both server errors and exceptions.
     */
    suspend fun cancelPayPalOrder(paypalOrderId: String, paymentMethodName: String): Any? {
        return try {
            val request = PaypalCancelRequest(paypalOrderId)
            val response = apiService.cancelPayPal(paymentMethodName, request)
            if (response.isSuccessful) {
                val paymentInfo = response.body()?.payment?.let { PaymentMapper.toPayment(it) }
                PaymentCancelSuccess(paymentInfo)
            } else {
                val errorResponse = gson.fromJson(
                    response.errorBody()?.charStream(),
                    ErrorPayApiResponseDto::class.java
                )
                val error = errorResponse?.error?.let { PaymentErrorMapper.toPaymentError(it) }
                    ?: PaymentError
                LookupFailure(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("Cancel PayPal order: caught exception", e)
            LookupFailure(PaymentError)
        }
    }

    /**
     * Not a suspend function, and it is public, so it can be driven directly with a built
     * `Response`. It reads only the body and never checks the status, which is why
     * `getLastPayment` calls it only after `isSuccessful`.
     */
    fun parseLastPayment(response: Response<PaymentApiResponse>): FormField {
        response.body()?.let { payload ->
            val result = payload.result
            val errors = payload.error

            // `result` is checked first, so a body holding both `result` and `error` counts as
            // success. For example, `{result: {...}, error: {...}}` yields `PaymentSuccess`, and
            // the error is ignored.
            return when {
                result != null -> {
                    PaymentSuccess(PaymentMapper.toPayment(result))
                }

                errors != null -> {
                    val error = errors.let {
                        PaymentErrorMapper.toPaymentError(it)
                    }
                    // The mapper can yield null, for example when the error carries no code. That
                    // case is logged separately and reported as the generic `PaymentError`, so
                    // callers never receive a null error.
                    if (error != null) {
                         ErrorResult(error)
                    } else {
                        logger.e("Get last payment: succeeded but has error with null error code")
                         ErrorResult(PaymentError)
                    }
                }

                else -> {
                    // A 2xx body with neither field set is treated as a failure, not as "no
                    // payment yet", so callers cannot tell this apart from other generic errors.
                    logger.e("Get last payment: succeeded but both error and result are null")
                     ErrorResult(PaymentError)
                }
            }
        } ?: run {
            // Reached only when the body itself is null. The `return` inside `run` leaves
            // `parseLastPayment` directly.
            logger.e("Get last payment: response body is null")
            return ErrorResult(PaymentError)
        }
    }
}
