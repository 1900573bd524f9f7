/*
 * Submits a payment form for one payment method and feeds the outcome back into the view model's
 * UI state and event stream. It first marks the state as submitting, shows the process screen and
 * records tracking events, then may sign the user up before building a PaymentForm. The form's
 * field values come from the initialState snapshot, and only the fields the selected method
 * requires are filled in. The repository call runs on the repository's own dispatcher. On success
 * it may open an in-app browser for an external link and moves the state from submitting to
 * processing; on failure it stores the error.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.core.date.DisplayDateParser
import com.selbenor.android.sdk.internal.data.repo.submitPaymentCall
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitSuccess
import com.selbenor.android.sdk.internal.domain.model.dynamicfield.DynamicFieldType
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessingState
import com.selbenor.android.sdk.internal.domain.state.SubmittingState
import com.selbenor.android.sdk.internal.ui.state.ShowProcessScreen
import com.selbenor.android.sdk.internal.ui.state.OpenBrowser
import com.selbenor.android.sdk.internal.ui.validation.document.DocumentTypePatterns

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.withContext

/**
 * Form values are read from initialState rather than the live uiState, so changes made to the live
 * state during this call reach the form only through signupUser.
 */
internal suspend fun submitPayment(
    viewModel: PaymentViewModel,
    paymentMethod: PaymentMethod,
    order: Order,
    initialState: PaymentUiState,
    returnUrl: String?
) {
    // Setting SubmittingState first is what lets the check after a successful call tell whether
    // the state is still unchanged.
    viewModel.updateState { it.copy(paymentState = SubmittingState) }
    viewModel.events.tryEmit(ShowProcessScreen)
    viewModel.trackEvent(
        "submit_payment_form",
        paymentMethod.paymentMethodId,
        "submit",
    )
    PaymentViewModel.trackOrder(viewModel, paymentMethod.paymentMethodId, order)


    val state = initialState
    viewModel.signUpIfSaving(state, paymentMethod)
    // This is read from the live state after signUpIfSaving, so a user created there can supply
    // paylinkUserId when state.user is null.
    val signupUser = viewModel.uiState.value.signupUser

    // Normalize DATE fields from ddMMyyyy to ISO format
    val dateFieldIds =
        state.dynamicFieldsState.fields.filter { it.type == DynamicFieldType.DATE }.map { it.id }
            .toSet()
    // Blank values are dropped. Only DATE fields of exactly 8 characters are converted; for
    // example "31012024" becomes "2024-01-31". A strict parse of "31022024" throws, so that value
    // is sent unchanged. An empty map becomes null through takeIf.
    val normalizedFormValues =
        state.dynamicFieldsState.values.filter { it.value.isNotBlank() }
            .mapValues { (id, value) ->
                if (id !in dateFieldIds || value.length != 8) value
                else {
                    try {
                        val parser = SimpleDateFormat(
                            "ddMMyyyy",
                            Locale.US,
                        ).apply {
                            isLenient = false
                            // The parser and the formatter share the UTC zone, so the calendar day
                            // does not shift between parsing and formatting.
                            timeZone = DisplayDateParser.UTC
                        }
                        val date = parser.parse(value)
                        if (date != null) {
                            val formatter = SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.US,
                            ).apply {
                                isLenient = false
                                timeZone = DisplayDateParser.UTC
                            }
                            formatter.format(date)
                        } else value
                    } catch (_: Throwable) {
                        value
                    }
                }
            }
            .takeIf { it.isNotEmpty() }

    // Which form fields are sent depends on the payment method held in the state
    val form = PaymentForm(
        orderId = order.id,
        email = state.user?.email ?: state.email,
        cardNumber = state.cardNumberOf(),
        billingAddress = state.billingAddressOf(),
        locale = state.locale,
        save = viewModel.saveFlag(state),
        saveAsDefault = viewModel.saveFlag(state),
        cvc = state.cvc.takeIf { state.selectedPaymentMethod?.requiresCvc() == true },
        expiryMonth = state.expiryDate.takeIf { state.selectedPaymentMethod?.isExpiryDateRequired() == true }?.chunked(2)?.get(0)?.toInt(),
        expiryYear = state.expiryDate.takeIf { state.selectedPaymentMethod?.isExpiryDateRequired() == true }?.chunked(2)?.get(1)?.toInt()
            ?.plus(2000),
        returnUrl = returnUrl,
        firstName = state.firstName.takeIf { state.selectedPaymentMethod?.isFirstNameRequired() == true },
        lastName = state.lastName.takeIf { state.selectedPaymentMethod?.isLastNameRequired() == true },
        ebanxDocument = state.ebanxDocumentType.takeIf { state.selectedPaymentMethod?.isEbanxDocumentValueRequired() == true }
            ?.let { DocumentTypePatterns.forType(it).format(state.ebanxDocumentValue) },
        ebanxDocumentType = state.ebanxDocumentType.takeIf { state.selectedPaymentMethod?.isEbanxDocumentTypeRequired() == true }?.name,
        paylinkUserId = state.user?.id ?: signupUser?.id,
        dynamicFields = normalizedFormValues,
    )

    val payRepository =
        viewModel.paymentDispatcherHolder.payRepository
    // withContext runs the call on the repository dispatcher and then resumes here, so the state
    // updates below run on the caller's context.
    when (val result =
        withContext(payRepository.dispatcher) {
            submitPaymentCall(
                payRepository,
                form,
                paymentMethod.paymentMethodId,
            )
        }) {
        is PaymentSubmitSuccess -> {
            val response = result.result
            // A null link becomes an empty string, so the blank check below covers both cases.
            val href = response.extFlowLink.orEmpty()
            if (href.isNotBlank()) {
                // Passing a returnUrl selects the redirect variant of the in-app browser.
                val launchMode = if (returnUrl != null) LaunchMode.IN_APP_BROWSER_REDIRECT else LaunchMode.IN_APP_BROWSER
                viewModel.events.tryEmit(
                    OpenBrowser(
                        BrowserParams(
                            url = href,
                            launchMode = launchMode,
                            colorScheme = viewModel.colorScheme(),
                        )
                    )
                )
                viewModel.trackEvent("external_link_flow", "auto", "open")
            }
            // The payment is stored whether or not a browser was opened.
            viewModel.updateState { it.copy(payment = response.payment) }
            // The state moves to ProcessingState only if it is still SubmittingState, so a state
            // set elsewhere during the call is not overwritten.
            if (viewModel.uiState.value.paymentState is SubmittingState) {
                viewModel.updateState { it.copy(paymentState = ProcessingState) }
            }
        }

        is PaymentSubmitFailure -> viewModel.updateState {
            // On failure only paymentState changes, and the payment field keeps its earlier value.
            it.copy(
                paymentState = Error(
                    result.error,
                ),
            )
        }
    }
}
