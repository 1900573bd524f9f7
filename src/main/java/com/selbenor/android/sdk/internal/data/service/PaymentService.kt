/*
 * Declares Retrofit suspend endpoints for payment work: payment types for an order, saved payment
 * options, calculating and submitting payments, PayPal capture and cancel, and card BIN search.
 * Paths are relative, so they resolve against the base URL of the Retrofit instance that creates
 * this service. Calls on saved options or tokens carry the token in a Paylinkauthorization header,
 * while the order, calculation, submit, PayPal and BIN calls send none. Every method returns the
 * raw Response for callers to inspect.
 */
package com.selbenor.android.sdk.internal.data.service

import com.selbenor.android.sdk.internal.data.model.calculate.CalculateRequest
import com.selbenor.android.sdk.internal.data.model.calculate.PaymentCalculateApiResponseDto
import com.selbenor.android.sdk.internal.data.model.common.BinRequestDto
import com.selbenor.android.sdk.internal.data.model.common.BinResponseDto
import com.selbenor.android.sdk.internal.data.model.payment.PaymentApiResponse
import com.selbenor.android.sdk.internal.data.model.paymentTypes.PaymentMethodResponseDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.AddPaymentOptionApiResponseDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.AddPaymentOptionsApiResponseDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.PaymentByTokenFormDto
import com.selbenor.android.sdk.internal.data.model.paymentoptions.UpdatePaymentOption
import com.selbenor.android.sdk.internal.data.model.paypal.CapturePaypalRequest
import com.selbenor.android.sdk.internal.data.model.paypal.CapturePaypalResponse
import com.selbenor.android.sdk.internal.data.model.paypal.PaypalCancelRequest
import com.selbenor.android.sdk.internal.data.model.paypal.PaypalCancelResponse
import com.selbenor.android.sdk.internal.data.model.submit.SubmitResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PaymentService {

    /**
     * The order id goes in the query string here, while getLastPayment puts it in the path.
     */
    @GET("ps")
    suspend fun getPaymentTypes(@Query("order_id") orderId: String): Response<PaymentMethodResponseDto>

    @GET("ps/payment_options")
    suspend fun getPaymentOptions(@Header("Paylinkauthorization") paylinkToken: String): Response<AddPaymentOptionsApiResponseDto>

    /**
     * Response<Unit> carries no parsed body, so success is judged by the status code alone.
     */
    @DELETE("ps/payment_options/{id}")
    suspend fun deletePaymentOptions(@Header("Paylinkauthorization") paylinkToken: String, @Path("id") id: String): Response<Unit>

    @GET("ps/orders/{order_id}/payments/last")
    suspend fun getLastPayment(@Path("order_id") orderId: String): Response<PaymentApiResponse>

    /**
     * An update is a POST to the same id path that the delete call reaches with DELETE.
     */
    @POST("ps/payment_options/{id}")
    suspend fun updatePaymentOptions(
        @Header("Paylinkauthorization") paylinkToken: String,
        @Path("id") id: String,
        @Body request: UpdatePaymentOption
    ): Response<AddPaymentOptionApiResponseDto>

    /**
     * The path segment picks the payment method, so the same CalculateRequest body can go to
     * calculate here or to submit below.
     */
    @POST("ps/{payment_method_name}/calculate")
    suspend fun calculatePayment(
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: CalculateRequest
    ): Response<PaymentCalculateApiResponseDto>

    /**
     * calculate_by_token and pay_by_token share the same header and PaymentByTokenFormDto body;
     * only the last path segment and the response type differ.
     */
    @POST("ps/{payment_method_name}/calculate_by_token")
    suspend fun calculateByToken(
        @Header("Paylinkauthorization") paylinkToken: String,
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: PaymentByTokenFormDto
    ): Response<PaymentCalculateApiResponseDto>

    @POST("ps/{payment_method_name}/pay_by_token")
    suspend fun payByToken(
        @Header("Paylinkauthorization") paylinkToken: String,
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: PaymentByTokenFormDto
    ): Response<SubmitResponse>

    /**
     * Capture and cancel sit under the wh prefix rather than ps and send no token header.
     */
    @POST("wh/{payment_method_name}/s/capture")
    suspend fun capturePayPal(
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: CapturePaypalRequest
    ): Response<CapturePaypalResponse>

    @POST("wh/{payment_method_name}/s/cancel")
    suspend fun cancelPayPal(
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: PaypalCancelRequest
    ): Response<PaypalCancelResponse>

    @POST("ps/{payment_method_name}/submit")
    suspend fun submitPayment(
        @Path("payment_method_name") paymentMethodName: String,
        @Body request: CalculateRequest
    ): Response<SubmitResponse>

    @POST("ps/bins/search")
    suspend fun searchBins(
        @Body request: BinRequestDto
    ): Response<BinResponseDto>
}
