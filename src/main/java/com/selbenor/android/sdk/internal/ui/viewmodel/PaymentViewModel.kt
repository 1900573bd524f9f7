package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selbenor.android.sdk.browser.api.models.ColorScheme
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.RedirectSettings
import com.selbenor.android.sdk.common.api.models.order.UiMode
import com.selbenor.android.sdk.internal.core.analytics.EventTracker
import com.selbenor.android.sdk.internal.data.ws.WebSocketSession
import com.selbenor.android.sdk.internal.data.ws.webSocketCloseEffect
import com.selbenor.android.sdk.internal.domain.model.BillingAddress
import com.selbenor.android.sdk.internal.domain.model.CountryConflictSource
import com.selbenor.android.sdk.internal.domain.model.DialCode
import com.selbenor.android.sdk.internal.domain.model.EmptyRequirement
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.SignupUser
import com.selbenor.android.sdk.internal.domain.model.Success
import com.selbenor.android.sdk.internal.domain.model.Region
import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.SuccessWithOptions
import com.selbenor.android.sdk.internal.domain.model.validation.ValidationResult
import com.selbenor.android.sdk.internal.domain.validation.addErrors
import com.selbenor.android.sdk.internal.domain.model.SystemTheme
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.state.BinValidationState
import com.selbenor.android.sdk.internal.domain.state.DynamicFieldsState
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.LoginState
import com.selbenor.android.sdk.internal.domain.state.OrderState
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import com.selbenor.android.sdk.internal.domain.state.PhoneConfirmationState
import com.selbenor.android.sdk.internal.domain.state.PhoneState
import com.selbenor.android.sdk.internal.domain.state.PhoneVerificationState
import com.selbenor.android.sdk.internal.domain.state.ReadyState
import com.selbenor.android.sdk.internal.domain.state.UserIdle
import com.selbenor.android.sdk.internal.domain.usecase.PayUseCase
import com.selbenor.android.sdk.internal.domain.usecase.StartLoginUseCase
import com.selbenor.android.sdk.internal.domain.usecase.PaymentMethodResolver
import com.selbenor.android.sdk.internal.domain.usecase.UpdateOrderUseCase
import com.selbenor.android.sdk.internal.domain.usecase.country.CountryUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PayRepositoryUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentOptionDeleter
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaylinkPaymentUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.UpdatePaymentOptionUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentCardsUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentDispatcherHolder
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentHistoryUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentOptionsLoader
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentMethodListUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentMethodsLoader
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentProcessor
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentSetupUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.SavedPaymentMethodsUseCase
import com.selbenor.android.sdk.internal.domain.usecase.phone.PhoneCountryContext
import com.selbenor.android.sdk.internal.domain.usecase.phone.PhoneNumberUseCase
import com.selbenor.android.sdk.internal.domain.usecase.profile.LogoutUseCase
import com.selbenor.android.sdk.internal.domain.usecase.profile.LookupAccountUseCase
import com.selbenor.android.sdk.internal.domain.usecase.profile.ProfileLoadUseCase
import com.selbenor.android.sdk.internal.domain.usecase.profile.ProfileSyncUseCase
import com.selbenor.android.sdk.internal.domain.usecase.profile.ProfileUpdateUseCase
import com.selbenor.android.sdk.internal.domain.usecase.region.RegionFetchUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.PhoneNumberFieldValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.CheckoutFormValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.PostalCodeValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.DynamicFieldValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EbanxDocumentTypeValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EbanxDocumentValueValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EmailValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.ExpiryDateValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.FirstNameValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.LastNameValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.RegionValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateAddress1UseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateAddress2UseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCardNumberUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCityUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCvcUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidatePaymentFormUseCase
import com.selbenor.android.sdk.internal.ui.mapper.toState
import com.selbenor.android.sdk.internal.ui.screen.OpenUrlFunction
import com.selbenor.android.sdk.internal.ui.state.CloseCheckout
import com.selbenor.android.sdk.internal.ui.state.ShowPaymentForm
import com.selbenor.android.sdk.internal.ui.state.PaypalState
import com.selbenor.android.sdk.internal.ui.state.PaypalStateIdle
import com.selbenor.android.sdk.logging.api.Logger
import com.selbenor.android.sdk.internal.domain.model.FailureState
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateFailure
import com.selbenor.android.sdk.internal.domain.model.PaymentCalculateSuccess
import com.selbenor.android.sdk.internal.domain.model.PaymentError
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsSuccess
import com.selbenor.android.sdk.internal.domain.state.Other
import com.selbenor.android.sdk.internal.ui.state.CloseCheckoutFlowOnFailure
import com.selbenor.android.sdk.internal.ui.state.ShowErrorSnackbar
import com.selbenor.android.sdk.internal.data.repo.submitPaymentCall
import com.selbenor.android.sdk.internal.data.repo.SignUpLambda
import com.selbenor.android.sdk.internal.domain.model.PaymentSubmitState
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The checkout's view model: holds the payment screen's [uiState], sends one-off [events] to the
 * screen and runs the payment jobs through its use cases (the helper coroutines in this package).
 */
internal class PaymentViewModel(
    val savedPaymentMethodsUseCase: SavedPaymentMethodsUseCase,
    val paymentRepositoryUseCase: PayRepositoryUseCase,
    val updateOrderUseCase: UpdateOrderUseCase,
    val paymentHistoryUseCase: PaymentHistoryUseCase,
    val paymentCardsUseCase: PaymentCardsUseCase,
    val paymentMethodResolver: PaymentMethodResolver,
    val paymentMethodsLoader: PaymentMethodsLoader,
    val realWebSocketSession: WebSocketSession,
    val paymentUseCase: PaymentUseCase,
    val paymentDispatcherHolder: PaymentDispatcherHolder,
    val logoutUseCase: LogoutUseCase,
    val syncUserProfileUseCase: ProfileSyncUseCase,
    val getUserProfileUseCase: ProfileLoadUseCase,
    val startLoginUseCase: StartLoginUseCase,
    val updateUserProfileUseCase: ProfileUpdateUseCase,
    val countryUseCase: CountryUseCase,
    val regionFetchUseCase: RegionFetchUseCase,
    val phoneNumberUseCase: PhoneNumberUseCase,
    val phoneCountryContext: PhoneCountryContext,
    val paymentProcessor: PaymentProcessor,
    val paylinkPaymentUseCase: PaylinkPaymentUseCase,
    val paymentOptionsLoader: PaymentOptionsLoader,
    val paymentSetupUseCase: PaymentSetupUseCase,
    val updatePaymentOptionUseCase: UpdatePaymentOptionUseCase,
    val paymentOptionDeleter: PaymentOptionDeleter,
    val validatePaymentFormUseCase: ValidatePaymentFormUseCase,
    val checkoutFormValidator: CheckoutFormValidator,
    val emailValidator: EmailValidator,
    val firstNameValidator: FirstNameValidator,
    val lastNameValidator: LastNameValidator,
    val ebanxDocumentTypeValidator: EbanxDocumentTypeValidator,
    val validateAddress1UseCase: ValidateAddress1UseCase,
    val validateAddress2UseCase: ValidateAddress2UseCase,
    val validateCityUseCase: ValidateCityUseCase,
    val postalCodeValidator: PostalCodeValidator,
    val regionValidator: RegionValidator,
    val validateCardNumberUseCase: ValidateCardNumberUseCase,
    val payUseCase: PayUseCase,
    val validateCvcUseCase: ValidateCvcUseCase,
    val expiryDateValidator: ExpiryDateValidator,
    val ebanxDocumentValueValidator: EbanxDocumentValueValidator,
    val phoneNumberFieldValidator: PhoneNumberFieldValidator,
    val dynamicFieldValidator: DynamicFieldValidator,
    val lookupAccountUseCase: LookupAccountUseCase,
    val paymentMethodListUseCase: PaymentMethodListUseCase,
    val eventTracker: EventTracker,
    val checkoutConfig: CheckoutConfig,
    val logger: Logger,
    val locale: Locale,
) : ViewModel() {

    /** The payment screen's state; [updateState] changes it. */
    val _state = MutableStateFlow(initialState(locale))
    val uiState: StateFlow<PaymentUiState> = _state.asStateFlow()

    /** One-off events for the checkout screen (screens, results, browser, snackbars). */
    val events = MutableSharedFlow<PaymentEvent>(extraBufferCapacity = 64)

    /** The PayPal payment's progress. */
    val paypalState = MutableStateFlow<PaypalState>(PaypalStateIdle)

    /** The checkout's web socket (order updates). */
    val checkoutWs: WebSocketSession get() = realWebSocketSession

    /** The login use cases reach the token repository through it. */
    val profileLoadUseCase: ProfileLoadUseCase get() = getUserProfileUseCase

    // Each slot holds the latest launch of one task. Starting the task again cancels the previous
    // job, so only the newest result writes state.
    var submitJob: Job? = null
    var fetchUserJob: Job? = null
    var loadJob: Job? = null
    var resendJob: Job? = null
    var resendConfirmationJob: Job? = null
    var paymentJob: Job? = null
    var refreshJob: Job? = null
    var orderStatusJob: Job? = null
    var paymentResultJob: Job? = null
    private var timerJob: Job? = null
    private var activeField: String? = null
    // Set only by setOrderItemsCollapsedByUser. While it is true, setOrderItemsCollapsed ignores
    // requests to collapse.
    private var orderItemsCollapsedByUser = false

    /** The form may be submitted: the whole form checked (errors shown), none found, the pay button enabled. */
    val isFormReady: Boolean
        get() = validateForm() && _state.value.let { it.fieldErrors.isEmpty() && it.isPayButtonEnabled }

    // Three independent coroutines start here, for checkout start, phone codes and state
    // collection. Their order of completion is not fixed.
    init {
        viewModelScope.launch { CheckoutStartLambda(this@PaymentViewModel)() }
        viewModelScope.launch { PhoneCodesLambda(this@PaymentViewModel, locale)() }
        viewModelScope.launch { CollectStateLambda(this@PaymentViewModel).collect() }
    }

    // MutableStateFlow.update may run the block more than once under concurrent changes, so blocks
    // must have no side effects.
    fun updateState(block: (PaymentUiState) -> PaymentUiState) = _state.update(block)

    // ---- analytics -------------------------------------------------------------------------

    fun trackEvent(screenName: String, contentType: String?, event: String) =
        eventTracker.trackEvent(event, mapOf("screen_name" to screenName, "content_type" to contentType))

    fun trackPaymentEvent(screen: String, element: String, action: String) = trackEvent(screen, element, action)

    fun trackPaymentOptionEvent(eventCategory: String, eventLabel: String, eventAction: String) =
        trackEvent(eventCategory, eventLabel, eventAction)

    // ---- form fields ---------------------------------------------------------------------

    private fun setField(key: String, change: PaymentUiState.() -> PaymentUiState) {
        // The field's stored error goes as soon as the field changes. It comes back only when the
        // field is validated again.
        updateState { it.change().copy(fieldErrors = it.fieldErrors.remove(key)) }
        // Readiness depends on the whole form, so the pay button is re-evaluated after every edit.
        refreshPayButton()
    }

    /** The typed email; once it is well-formed the account is looked up (after a pause in typing). */
    fun changeEmail(value: String) {
        // The lookup resets to UserIdle, so an account result for the previous address does not
        // apply to the new one.
        setField("static_email") { copy(email = value, lookupUserState = UserIdle) }
        onEmailInput()
    }
    fun updateCardNumber(value: String) {
        setField("static_card_number") { copy(cardNumber = value) }
        // The BIN is the first nine characters. A lookup starts from six, and a BIN equal to
        // lastCheckedBin is not looked up again. E.g. typing the sixth digit of 411111 starts a
        // lookup.
        val bin = value.take(9)
        if (bin.length >= 6 && bin != _state.value.binValidationState.lastCheckedBin) {
            loadJob?.cancel()
            // The full number is passed, and the coroutine trims it to nine characters itself.
            loadJob = viewModelScope.launch { CardBinLookupCoroutine(this@PaymentViewModel, value)() }
        }
    }
    fun changeExpirationDate(value: String) = setField("static_expiry_date") { copy(expiryDate = value) }
    fun updateCvc(value: String) = setField("static_cvc") { copy(cvc = value) }
    fun updateFirstName(value: String) = setField("static_first_name") { copy(firstName = value) }
    fun updateLastName(value: String) = setField("static_last_name") { copy(lastName = value) }
    fun updateAddress(newText: String) = setField("static_address_1") { copy(address1 = newText) }
    fun updateAddress2(value: String) = setField("static_address_2") { copy(address2 = value) }
    fun updateCity(value: String) = setField("static_city") { copy(city = value) }
    fun updatePostal(value: String) = setField("static_postal_code") { copy(postal = value) }
    fun updateRegion(region: Region) = setField("static_region") { copy(region = region, regionSelectorExpanded = false) }
    fun onEbanxDocumentValueChanged(value: String) =
        setField("static_ebanx_document_value") { copy(ebanxDocumentValue = value) }
    fun selectEbanxDocumentType(type: EbanxDocumentType) = setField("static_ebanx_document_type") {
        copy(ebanxDocumentType = type, ebanxDocumentTypeSelectorExpanded = false)
    }
    fun changeDynamicFieldValue(field: String, value: String) = setField(field) {
        // A dynamic field's id is its key for errors too, so an id equal to a static_ key would
        // share that key's errors.
        copy(dynamicFieldsState = dynamicFieldsState.copy(values = dynamicFieldsState.values.put(field, value)))
    }
    fun onDynamicFieldValueChange(field: String, value: String) = changeDynamicFieldValue(field, value)
    fun changeDynamicFieldExpanded(field: String?, expanded: Boolean) = updateState {
        // Only one dynamic field is expanded at a time. Collapsing any field clears the expanded
        // id, even if a different field was the expanded one.
        it.copy(dynamicFieldsState = it.dynamicFieldsState.copy(expandedFieldId = field.takeIf { expanded }))
    }
    fun onDynamicFieldExpandedChange(field: String?, expanded: Boolean) = changeDynamicFieldExpanded(field, expanded)
    /** Save ticked: the phone field shown under it dials the order's country until another code is chosen. */
    fun setSavePaymentMethod(checked: Boolean) = updateState { it.copy(savePaymentMethod = checked, phoneState = phoneOrCountry(it)) }
    fun setPhoneNumber(value: String) = setField("static_phone_number") {
        copy(phoneState = phoneState.copy(phoneNumber = value))
    }
    fun updatePhoneNumber(value: String) = setPhoneNumber(value)
    fun setDialCode(dialCode: DialCode) = updateState {
        // Choosing a code closes the selector. Unlike typing a number, it leaves the phone field's
        // error in place.
        it.copy(
            phoneState = it.phoneState.copy(countryCode = dialCode.countryCode, dialCode = dialCode.dialCode),
            dialCodeSelectorExpanded = false,
        )
    }
    fun selectDialCode(dialCode: DialCode) = setDialCode(dialCode)
    /** Records the dial-code choice (the choice itself is [selectDialCode]). */
    fun updatePhoneDialCode(uiLabel: String, countryCode: String, source: String) = trackEvent(uiLabel, countryCode, source)
    fun setConfirmationCode(value: String) = changeConfirmationCode(value)
    /** Keeps the typed login code (the last code's error goes); a full code is sent to confirm the login. */
    fun changeConfirmationCode(value: String) {
        // The previous confirm error is cleared on every keystroke.
        updateState { it.copy(loginState = it.loginState.copy(confirmationCode = value, confirmLoginError = null)) }
        val state = _state.value
        val sessionId = state.loginState.sessionId
        // Confirmation starts by itself at exactly CODE_LENGTH (6) characters and only with a
        // login session. A new full code cancels a confirmation still running.
        if (value.length == CODE_LENGTH && sessionId != null) {
            submitJob?.cancel()
            submitJob = viewModelScope.launch { confirmEmailLogin(sessionId, value) }
        }
    }
    fun changePhoneConfirmationCode(value: String) {
        updateState { it.copy(phoneConfirmationState = it.phoneConfirmationState.copy(confirmationCode = value)) }
        val sessionId = _state.value.phoneConfirmationState.sessionId
        // As for the login code: exactly 6 characters and a phone session are needed, and a newer
        // code replaces a pending confirmation.
        if (value.length == CODE_LENGTH && sessionId != null) {
            resendConfirmationJob?.cancel()
            resendConfirmationJob = viewModelScope.launch { confirmPhoneLogin(sessionId, value) }
        }
    }
    fun updatePhoneConfirmationCode(value: String) = changePhoneConfirmationCode(value)
    fun changePhoneNumber(value: String) = setPhoneNumber(value)

    // ---- validation and focus ------------------------------------------------------------

    /** The validator of each form field, by the field's key. */
    private val fieldValidators: Map<String, (PaymentUiState) -> ValidationResult> = mapOf(
        "static_email" to emailValidator::validate,
        "static_card_number" to validateCardNumberUseCase::validate,
        "static_expiry_date" to expiryDateValidator::validate,
        "static_cvc" to validateCvcUseCase::validate,
        "static_first_name" to firstNameValidator::validate,
        "static_last_name" to lastNameValidator::validate,
        "static_ebanx_document_type" to ebanxDocumentTypeValidator::validate,
        "static_ebanx_document_value" to ebanxDocumentValueValidator::validate,
        "static_address_1" to validateAddress1UseCase::validate,
        "static_address_2" to validateAddress2UseCase::validate,
        "static_city" to validateCityUseCase::validate,
        "static_postal_code" to postalCodeValidator::validate,
        "static_region" to regionValidator::validate,
        "static_phone_number" to phoneNumberFieldValidator::validate,
    )

    /** Checks the whole form and stores each field's errors; true when the form may be paid. */
    fun validateForm(): Boolean {
        // Every static field is validated first, then each dynamic field. Errors are stored per
        // key, but the return value comes only from checkoutFormValidator.
        fieldValidators.keys.forEach(::validateField)
        _state.value.dynamicFieldsState.fields.forEach { validateDynamicField(it.id) }
        return checkoutFormValidator.validate(_state.value).isValid
    }

    /** Checks one field ([key], e.g. "static_card_number") and stores its errors. */
    fun validateField(key: String) {
        // Keys with no static validator, dynamic field ids among them, are ignored here. Those go
        // through validateDynamicField.
        val result = fieldValidators[key]?.invoke(_state.value) ?: return
        storeErrors(key, result)
    }

    private fun storeErrors(key: String, result: ValidationResult) {
        // The key's old errors are removed first, so errors don't pile up. Only RetryableFailure
        // errors from the result are stored.
        updateState { it.copy(fieldErrors = it.fieldErrors.remove(key).addErrors(key, result.errors.filterIsInstance<RetryableFailure>().toSet())) }
        refreshPayButton()
    }
    fun validateFirstName() = validateField("static_first_name")
    fun validateLastName() = validateField("static_last_name")
    /** Checks the phone number typed on the phone verification screen; a valid one gets the login code. */
    fun validatePhoneNumber() {
        validateField("static_phone_number")
        // The login code is requested only on the phone verification screen and only when the
        // number passed. A newer request cancels a pending one.
        if (_state.value.phoneVerificationState.showPhoneVerification && "static_phone_number" !in _state.value.fieldErrors) {
            submitJob?.cancel()
            submitJob = viewModelScope.launch { SubmitPhoneNumberAction(this@PaymentViewModel).run() }
        }
    }
    fun validateDynamicField(field: String) {
        val state = _state.value
        // An id that is not among the current dynamic fields is ignored.
        val formField = state.dynamicFieldsState.fields.firstOrNull { it.id == field } ?: return
        storeErrors(field, dynamicFieldValidator.validate(
            formField, state.dynamicFieldsState.values[field].orEmpty(), state.selectedPaymentMethod?.code(), state.countryCode.ifEmpty { null },
        ))
    }
    fun onCardNumberFocusLost() = validateField("static_card_number")
    fun onPostalInputDone() = validateField("static_postal_code")
    fun onEbanxDocumentValueImeAction() = validateField("static_ebanx_document_value")
    fun handleFieldAction(key: String) = validateField(key)
    fun markTouched(key: String) { activeField = key }
    // With no field marked, the CVC field is validated.
    fun markSubmitted() = validateField(activeField ?: "static_cvc")
    fun onFieldFocused(key: String) { activeField = key }
    fun setActiveField(key: String) { activeField = key }
    // Leaving a field validates it, and the field is then forgotten.
    fun clearActiveField() { activeField?.let(::validateField); activeField = null }
    fun clearFieldError(fieldKey: String) = updateState { it.copy(fieldErrors = it.fieldErrors.remove(fieldKey)) }
    fun refreshAddress() = validateField("static_address_1")
    fun refreshState() = refreshPayButton()
    // Only validates. Errors are stored, but nothing is submitted here.
    fun submit() { validateForm() }

    private fun refreshPayButton() = updateState {
        // Enabled needs an order plus a method or a saved option. Fully enabled also needs the
        // whole form valid. This runs inside update, so validate must have no side effects.
        val ready = it.orderState.order != null && (it.selectedPaymentMethod != null || it.selectedPaymentOption != null)
        it.copy(isPayButtonEnabled = ready, isPayButtonFullyEnabled = ready && checkoutFormValidator.validate(it).isValid)
    }

    // ---- tabs, methods and saved options ----------------------------------------------------

    fun changePaymentTab(tab: PaymentSelection) = updateState {
        // Switching tabs drops every field error together with the old method.
        it.copy(selectedPaymentTab = tab, selectedPaymentMethod = tab.paymentMethod, fieldErrors = persistentMapOf())
    }.also { trackEvent("payment_tab", tab.paymentMethod?.paymentMethodName, "click"); calculate(tab.paymentMethod); refreshPayButton() }
    /** Opens the order's web checkout (all its methods) in the in-app browser, for the tab [name] ("other", "google_pay"). */
    fun selectTab(name: String) {
        // Without an order there is no checkout URL, so nothing opens and nothing is tracked.
        val order = _state.value.orderState.order ?: return
        trackEvent("web_checkout", name, "click")
        openUrl(order.checkoutUrl)
    }
    fun onPaymentMethodClick(name: String) = selectTab(name)
    fun selectPaymentMethod(method: PaymentMethod?, tab: PaymentSelection?) = updateState {
        it.copy(selectedPaymentMethod = method, selectedPaymentTab = tab ?: it.selectedPaymentTab)
    }.also { refreshPayButton() }
    fun changeOtherPaymentMethod(method: PaymentMethod) = updateState {
        // The Other tab in the list is rebuilt with the chosen method, so it matches the selected
        // tab.
        it.copy(
            selectedPaymentMethod = method, otherPaymentMethodSelectorExpanded = false, selectedPaymentTab = Other(method),
            paymentTabs = it.paymentTabs.map { tab -> if (tab is Other) Other(method) else tab }.toPersistentList(),
        )
    }.also { calculate(method); refreshPayButton() }
    fun changeOtherPaymentMethodSelectorExpanded(expanded: Boolean) =
        updateState { it.copy(otherPaymentMethodSelectorExpanded = expanded) }
    // Clears the saved option first, then re-selects the current tab so its method and calculation
    // come back.
    fun openOtherPaymentMethods() = addNewPaymentOption().also { _state.value.selectedPaymentTab?.let(::changePaymentTab) }
    /** Pays with the saved [option] (the tabs' method is set aside), or with the selected tab's method again (null). */
    fun selectPaymentOption(option: PaymentOption?) = updateState {
        // A saved option and a tab method are never selected together. Choosing an option clears
        // the method, and clearing the option restores the tab's method.
        it.copy(
            selectedPaymentOption = option, shouldShowSelectedPaymentOption = option != null, paymentOptionsSelectorExpanded = false,
            shouldShowPaymentOptions = option != null, selectedPaymentMethod = if (option != null) null else it.selectedPaymentTab?.paymentMethod,
        )
    }.also { refreshPayButton() }
    fun setSelectedPaymentOption(option: PaymentOption) = selectPaymentOption(option)
    fun resetSelectedPaymentOption() = selectPaymentOption(null)
    fun addNewPaymentOption() = selectPaymentOption(null)
    fun setPaymentOptionsSelectorVisible(visible: Boolean) = setPaymentOptionsSelectorExpanded(visible)
    fun setPaymentOptionsVisible(visible: Boolean) = setPaymentOptionsSelectorVisible(visible)
    fun setPaymentOptionsSelectorExpanded(expanded: Boolean) = updateState { it.copy(paymentOptionsSelectorExpanded = expanded) }
    fun setPaymentOptionMenuExpanded(option: PaymentOption?) = updateState { it.copy(paymentOptionMenuExpanded = option) }
    fun setListExpanded(expanded: Boolean) = setPaymentOptionsSelectorExpanded(expanded)

    /** Loads the logged-in user's saved payment options; [setDefault] is the option to make default. */
    suspend fun loadPaymentMethods(setDefault: String) {
        // setDefault is an option id. When no loaded option has it, nothing happens.
        _state.value.paymentOptions.firstOrNull { it.id == setDefault }?.let {
            SetDefaultPaymentOptionCoroutine(this, it).run()
        }
    }
    /** Loads the logged-in user's saved payment options; the default one is selected. */
    fun loadPaymentOptions() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            // A failed load leaves an empty list. When no option is marked default, none is
            // selected.
            val options = (paymentOptionsLoader.loadPaymentOptions() as? SuccessWithOptions)?.options.orEmpty()
            updateState { it.copy(paymentOptions = options.toPersistentList()) }
            options.firstOrNull { it.isDefault }?.let(::selectPaymentOption)
        }
    }

    // ---- panels --------------------------------------------------------------------------

    fun setEbanxDocumentTypeExpanded(expanded: Boolean) = updateState { it.copy(ebanxDocumentTypeSelectorExpanded = expanded) }
    fun setDialCodeSelectorExpanded(expanded: Boolean) = updateState { it.copy(dialCodeSelectorExpanded = expanded) }
    fun setDialCodeSelectorVisible(visible: Boolean) = setDialCodeSelectorExpanded(visible)
    fun setRegionExpanded(expanded: Boolean) = updateState { it.copy(regionSelectorExpanded = expanded) }
    // Closing the region menu validates the region, whether or not one was picked.
    fun onRegionMenuClosed() = setRegionExpanded(false).also { validateField("static_region") }
    fun setEmailFieldMenuExpanded(expanded: Boolean) = updateState { it.copy(emailFieldMenuExpanded = expanded) }
    fun setOrderItemsCollapsed(collapsed: Boolean) {
        // While the user's collapse flag is set, a request to collapse is ignored. A request to
        // expand always applies.
        if (!orderItemsCollapsedByUser || !collapsed) updateState { it.copy(orderItemsExpanded = !collapsed) }
    }
    fun setOrderItemsCollapsedByUser(collapsed: Boolean) {
        orderItemsCollapsedByUser = collapsed
        updateState { it.copy(orderItemsExpanded = !collapsed) }
    }
    fun setOrderSummaryHidden(hidden: Boolean) = updateState { it.copy(orderSummaryExpanded = !hidden) }
    // A visible overlay expands the items and clears the user's collapse flag.
    fun setOverlayVisible(visible: Boolean) = setOrderItemsCollapsedByUser(!visible)

    // ---- email, login and phone code -------------------------------------------------------

    fun onEmailInput() {
        // Only a well-formed email is looked up. Each new one cancels a lookup still pending.
        if (!emailValidator.validate(_state.value).isValid) return
        submitJob?.cancel()
        submitJob = viewModelScope.launch { EmailLookupLambda(this@PaymentViewModel, _state.value.email)() }
    }
    /** Logs out (the email menu): the stored login and the user's saved options are dropped. */
    fun clearEmail() {
        updateState {
            // The state is cleared before logout runs, so the form is reset even if the logout
            // call fails.
            it.copy(email = "", user = null, loginState = LoginState(), lookupUserState = UserIdle, emailFieldMenuExpanded = false, paymentOptions = persistentListOf())
        }
        // The saved options were dropped above, so the selection goes back to the tab's method.
        selectPaymentOption(null)
        refreshJob?.cancel()
        // Logout shares refreshJob with option loading. A pending option load is cancelled and
        // can't refill the list after logout.
        refreshJob = viewModelScope.launch { LogoutLambda(this@PaymentViewModel)() }
    }
    fun resendCodeToEmail() {
        resendJob?.cancel()
        resendJob = viewModelScope.launch { ResendCodeAction(this@PaymentViewModel, _state.value).run() }
    }
    fun resendVerification() = resendCodeToEmail()
    fun resendPhoneConfirmation() {
        resendConfirmationJob?.cancel()
        resendConfirmationJob = viewModelScope.launch { ResendPhoneCodeCoroutine(this@PaymentViewModel).run() }
    }
    fun resendPhoneConfirmationLogin() = resendPhoneConfirmation()
    fun cancelLoginConfirmation() = updateState { it.copy(loginState = LoginState()) }
    /** Change number: the phone verification screen opens over the code screen (it comes back after), dialling the order's country. */
    fun changeVerificationMethod() = updateState {
        it.copy(phoneVerificationState = PhoneVerificationState(true), phoneState = phoneOrCountry(it))
    }
    // A dial code of 0 is the initial PhoneState value and means none chosen. In that case the
    // order's country and the dial code the repository gives for it are used.
    private fun phoneOrCountry(state: PaymentUiState) = state.phoneState.takeIf { p -> p.dialCode != 0 }
        ?: state.phoneState.copy(countryCode = state.countryCode, dialCode = phoneCountryContext.phoneNumberRepository.getCountryCode(state.countryCode))
    fun closePhoneVerification() = updateState { it.copy(phoneVerificationState = PhoneVerificationState()) }

    // ---- country --------------------------------------------------------------------------

    fun setCountryCode(countryCode: String) = updateState {
        // Document types are picked by name prefix. For the country code "BR", only entries whose
        // names start with "BR_" are offered.
        it.copy(countryCode = countryCode, ebanxDocumentTypes = EbanxDocumentType.entries.filter { type -> type.name.startsWith("${countryCode}_") }.toPersistentList())
    }
    fun updateCountryRegions(countryCode: String) = updateState {
        it.copy(regions = regionFetchUseCase.getRegions(countryCode).toPersistentList())
    }
    fun refreshCountry(countryCode: String) {
        setCountryCode(countryCode)
        updateCountryRegions(countryCode)
        // The country conflict warning and its suggested code are cleared once a country is
        // applied.
        updateState { it.copy(shouldShowCountryConflictWarning = false, conflictResolutionCountryCode = null) }
    }
    fun updateCountry(countryCode: String) {
        val order = _state.value.orderState.order ?: return
        trackEvent("country", countryCode, "change")
        // A newer country change cancels one still updating.
        paymentJob?.cancel()
        paymentJob = viewModelScope.launch { UpdateCountryCoroutine(this@PaymentViewModel, order, countryCode)() }
    }

    // ---- locale, theme ---------------------------------------------------------------------

    fun updateLocale(newLocale: Locale) = updateState { it.copy(locale = newLocale) }
    fun updateSystemTheme(systemTheme: SystemTheme) = updateState { it.copy(systemTheme = systemTheme) }

    /** The browser's colour scheme: the order's UI mode, else the system theme. */
    fun colorScheme(): ColorScheme = when (_state.value.orderState.order?.uiSettings?.mode) {
        // The order's UI mode wins over the system theme. With neither known, the browser follows
        // the system.
        UiMode.DARK -> ColorScheme.DARK
        UiMode.LIGHT -> ColorScheme.LIGHT
        else -> when (_state.value.systemTheme) {
            SystemTheme.DARK -> ColorScheme.DARK
            SystemTheme.LIGHT -> ColorScheme.LIGHT
            null -> ColorScheme.SYSTEM
        }
    }

    // ---- payment ----------------------------------------------------------------------------

    /** Loads the signed-in user of the saved session, then the user's saved payment options. */
    suspend fun fetchUserState() {
        // A null profile means no saved session. The user is cleared and no options are loaded.
        val user = getUserProfileUseCase.execute()
        updateState { it.copy(user = user) }
        if (user != null) loadPaymentOptions()
    }

    /** Loads [order]'s payment methods and lays them out in tabs; false when they can't be had. */
    suspend fun processOrder(order: Order): Boolean {
        val result = paymentMethodsLoader.loadPaymentMethods(order.id)
        if (result !is PaymentMethodsSuccess) {
            // A failure closes the checkout. A failure without its own error reports PaymentError.
            events.tryEmit(CloseCheckoutFlowOnFailure((result as? FailureState)?.error ?: PaymentError))
            return false
        }
        val methods = result.paymentMethods
        // the first displayTabs methods get a tab each; Other lists the rest and leads to the web checkout
        val tabs = methods.take(result.displayTabs).map { it.toState() }
        // E.g. 5 methods with displayTabs 3 give three tabs, and Other lists the remaining two.
        val others = methods.drop(tabs.size)
        // The Other tab is always last and starts with no method.
        val allTabs = tabs + Other(null)
        updateState {
            // The first tab is always selected. Its method is selected only when no saved option
            // is, keeping option and method exclusive.
            it.copy(
                paymentMethods = methods.toPersistentList(),
                paymentTabs = allTabs.toPersistentList(),
                otherPaymentMethods = others.toPersistentList(),
                selectedPaymentTab = allTabs.firstOrNull(),
                selectedPaymentMethod = allTabs.firstOrNull()?.paymentMethod.takeIf { _ -> it.selectedPaymentOption == null },
            )
        }
        refreshPayButton()
        return true
    }

    /** Asks the server what [paymentMethod] needs for [paymentForm] (address and dynamic fields). */
    suspend fun calculatePayment(paymentForm: PaymentForm, paymentMethod: PaymentMethod) {
        val payRepository = paymentDispatcherHolder.payRepository
        // The request runs on the repository's dispatcher, not the caller's.
        when (val result = withContext(payRepository.dispatcher) {
            payRepository.payRemoteDataSource.calculatePayment(paymentForm, paymentMethod.paymentMethodName)
        }) {
            is PaymentCalculateSuccess -> updateState {
                // not payable from this country: the country the server supports is offered instead
                val supportedCountry = result.result.supportedCountries?.firstOrNull()?.toString()
                    ?.takeIf { result.result.supportedInfo?.isSupported == false }
                // supportedCountry is set only when the server marks the method unsupported. It is
                // the first country in the server's list.
                it.copy(
                    billingAddressConfig = paymentMethodResolver.resolvePaymentMethod(it.countryCode, paymentMethod.paymentMethodName),
                    dynamicFieldsState = it.dynamicFieldsState.copy(fields = result.result.paymentForm.toPersistentList()),
                    shouldShowCountryConflictWarning = supportedCountry != null,
                    conflictResolutionCountryCode = supportedCountry,
                    countryConflictSource = when {
                        // The conflict's source is checked in this order: a saved option, then the
                        // card issuer's country when it matches the suggestion, else the method's
                        // restriction.
                        it.selectedPaymentOption != null -> CountryConflictSource.SAVED_PAYMENT_OPTION
                        supportedCountry == it.binValidationState.binInfo?.issuingCountry -> CountryConflictSource.CARD_ISSUER_COUNTRY
                        else -> CountryConflictSource.PAYMENT_METHOD_RESTRICTION
                    },
                )
            }
            is PaymentCalculateFailure -> events.tryEmit(ShowErrorSnackbar(result.error))
        }
        // The pay button is refreshed after a failure too.
        refreshPayButton()
    }

    /** Asks the server what the chosen [method] needs (its dynamic fields); a card asks again once its number is typed. */
    private fun calculate(method: PaymentMethod?) {
        // Nothing is calculated before the order loads or with no method. The previous calculation
        // is cancelled so only the newest writes its fields.
        val form = calculateForm(skipAddressValidation = true) ?: return
        method ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch { calculatePayment(form, method) }
    }

    /** The form calculate is asked with: the order, and the email and billing address as typed; null before the order is had. */
    private fun calculateForm(skipAddressValidation: Boolean? = null) = _state.value.let { state ->
        state.orderState.order?.let { order ->
            PaymentForm(orderId = order.id, email = state.user?.email ?: state.email, billingAddress = state.billingAddressOf(), skipAddressValidation = skipAddressValidation, locale = state.locale)
        }
    }

    /** As [calculatePayment], for a saved payment option. */
    suspend fun calculateForOption(option: PaymentOption) {
        val method = _state.value.paymentMethods.firstOrNull { it.paymentMethodName == option.paymentMethodName } ?: return
        // Skipped when the option's method is not among the loaded methods or the order has not
        // loaded. Unlike calculate, skipAddressValidation is left null.
        calculatePayment(calculateForm() ?: return, method)
    }

    /** Submits [form] for the payment method [paymentMethodName] to the payment API. */
    suspend fun submitUseCase(form: PaymentForm, paymentMethodName: String): PaymentSubmitState {
        val payRepository = paymentDispatcherHolder.payRepository
        return withContext(payRepository.dispatcher) { submitPaymentCall(payRepository, form, paymentMethodName) }
    }

    /** Captures the approved PayPal order [paypalOrderId] of the payment method [paymentMethodName]. */
    suspend fun captureOrderUseCase(paypalOrderId: String, paymentMethodName: String): Any? {
        val payRepository = paymentDispatcherHolder.payRepository
        return withContext(payRepository.dispatcher) {
            payRepository.payRemoteDataSource.capturePayPalOrder(paypalOrderId, paymentMethodName)
        }
    }

    /** Cancels the PayPal order [paypalOrderId] the user left. */
    suspend fun cancelOrderUseCase(paypalOrderId: String, paymentMethodName: String): Any? {
        val payRepository = paymentDispatcherHolder.payRepository
        return withContext(payRepository.dispatcher) {
            payRepository.payRemoteDataSource.cancelPayPalOrder(paypalOrderId, paymentMethodName)
        }
    }

    // Saving needs both the ticked box and a tokenized method.
    fun saveFlag(state: PaymentUiState): Boolean =
        state.savePaymentMethod && state.selectedPaymentMethod?.isTokenized == true
    fun shouldSave(state: PaymentUiState): Boolean = saveFlag(state)
    /** A new user saving the method is signed up (the email and the phone typed under the checkbox); the payment names the new user. */
    suspend fun signUpIfSaving(state: PaymentUiState, paymentMethod: PaymentMethod) {
        // Sign-up runs only for a visitor with no signed-in user and no successful sign-up yet.
        if (state.user == null && state.signupUser == null && shouldSave(state)) {
            val repo = profileLoadUseCase.paylinkRepository
            // The phone is joined as "+", the dial code and the number. E.g. dial code 49 and
            // 1701234567 give +491701234567.
            val signupUser = SignupUser(state.email, "+${state.phoneState.dialCode}${state.phoneState.phoneNumber}")
            val result = withContext(repo.dispatcher) { SignUpLambda(repo, signupUser)() }
            // A failed sign-up leaves signupUser null, so the payment carries no user id and a
            // later call tries again.
            if (result is Success) updateState { it.copy(signupUser = result.user) }
        }
    }
    fun clearPendingPayPalPayment() = paypalState.update { PaypalStateIdle }
    /** Back on the form once the PayPal order is cancelled: the PayPal request no longer pends either. */
    fun clearProcessing() = updateState { it.copy(paymentState = FormState) }.also { clearPendingPayPalPayment() }
    suspend fun capturePayPalOrder(paymentSystemOrderId: String, paymentMethodName: String) =
        CapturePayPalOrderAction(this, paymentSystemOrderId, paymentMethodName).run()
    suspend fun cancelPayPalOrder(paymentSystemOrderId: String, paymentMethodName: String) =
        CancelPayPalOrderAction(this, paymentSystemOrderId, paymentMethodName).run()

    /** Polls the order's payment while the sheet is shown. */
    suspend fun observeOrderStatus(orderId: String) = CollectPaymentStateLambda(this, orderId).collect()

    /** Checks once whether the order got paid meanwhile (e.g. in the browser). */
    suspend fun checkPaymentResult(orderId: String) = DelayedStateUpdateAction(this, orderId).run()

    fun handleRedirect(redirectSettings: RedirectSettings?) {
        // No settings, or a delay of 0 or less, close after the fixed half second. A positive
        // delay counts down first.
        val delay = redirectSettings?.delaySeconds ?: 0
        // A new redirect cancels a countdown still running.
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            if (delay > 0) CountdownAction(delay, this@PaymentViewModel).run() else DelayedCloseAction(this@PaymentViewModel).run()
        }
    }
    fun updateRedirectSettings(redirectSettings: RedirectSettings?) = handleRedirect(redirectSettings)
    fun onTimerFinished() {
        // The countdown is cleared before the close event carries the payment state back.
        updateState { it.copy(redirectCountdownSeconds = null) }
        events.tryEmit(CloseCheckout(_state.value.paymentState))
    }

    // ---- screens, dismiss and close ---------------------------------------------------------

    fun showPaymentForm() {
        updateState { it.copy(paymentState = FormState) }
        events.tryEmit(ShowPaymentForm)
    }
    fun navigateBack() {
        // Back closes the topmost layer first: phone verification, then login confirmation, else
        // the payment form is shown.
        if (_state.value.phoneVerificationState.showPhoneVerification) closePhoneVerification()
        else if (_state.value.loginState.shouldShowConfirmation) cancelLoginConfirmation()
        else showPaymentForm()
    }
    /** Opens [url] (a footer link, the terms) in the in-app browser. */
    fun openUrl(url: String) = OpenUrlFunction(this)(url)
    fun onFooterLinkClick(url: String) = openUrl(url)

    /** The user closes the sheet: the payment's state goes back to the caller. */
    fun closeCheckout() {
        trackEvent("checkout", null, "close")
        // CloseRequest hides the sheet, and CloseCheckout then carries the payment state back.
        events.tryEmit(PaymentEvent.CloseRequest)
        events.tryEmit(CloseCheckout(_state.value.paymentState))
    }
    fun onClose() = closeCheckout()
    fun dismiss() = closeCheckout()
    fun onPause() {
        // Pausing stops status polling and the result check and closes the web socket. The other
        // jobs keep running.
        orderStatusJob?.cancel()
        paymentResultJob?.cancel()
        viewModelScope.launch { webSocketCloseEffect(checkoutWs) }
    }

    override fun onCleared() {
        // viewModelScope is cancelled when the view model is cleared, so jobs not listed here,
        // such as orderStatusJob, end as well.
        listOf(submitJob, fetchUserJob, loadJob, resendJob, resendConfirmationJob, paymentJob, refreshJob, timerJob)
            .forEach { it?.cancel() }
    }

    companion object {
        /**
         * Login and phone codes go for confirmation at exactly this length.
         */
        private const val CODE_LENGTH = 6

        fun trackOrder(viewModel: PaymentViewModel, paymentMethodName: String?, order: Order) =
            viewModel.eventTracker.trackOrderEvent("add_payment_info", paymentMethodName, "payment_method", order)

        /**
         * Every text field starts empty and every selector closed. The dial code 0 marks none
         * chosen, and phoneOrCountry replaces it with the country's code.
         */
        fun initialState(locale: Locale?) = PaymentUiState(
            email = "", cardNumber = "", expiryDate = "", cvc = "", countryCode = "",
            address1 = "", address2 = "", city = "", postal = "", region = Region("", ""), regionSelectorExpanded = false,
            verificationState = ReadyState, paymentState = FormState, orderState = OrderState(),
            fieldErrors = persistentMapOf(), isPayButtonEnabled = false, isPayButtonFullyEnabled = false,
            shouldShowCountryConflictWarning = false, conflictResolutionCountryCode = null,
            countryConflictSource = CountryConflictSource.PAYMENT_METHOD_RESTRICTION,
            billingAddressConfig = EmptyRequirement, regions = persistentListOf(),
            paymentMethods = persistentListOf(), selectedPaymentMethod = null,
            paymentTabs = persistentListOf(), selectedPaymentTab = null,
            otherPaymentMethods = persistentListOf(), otherPaymentMethodSelectorExpanded = false,
            firstName = "", lastName = "", ebanxDocumentType = null, ebanxDocumentTypeSelectorExpanded = false,
            ebanxDocumentTypes = persistentListOf(), ebanxDocumentValue = "",
            lookupUserState = UserIdle, loginState = LoginState(), user = null, emailFieldMenuExpanded = false,
            savePaymentMethod = false, phoneState = PhoneState("", "", 0), signupUser = null,
            paymentSystemOrderId = null, payment = null,
            selectedPaymentOption = null, paymentOptions = persistentListOf(), shouldShowPaymentOptions = false,
            shouldShowSelectedPaymentOption = false, paymentOptionsSelectorExpanded = false,
            paymentOptionMenuExpanded = null, paymentOptionEditing = false,
            supportedDialCodes = persistentListOf(), dialCodeSelectorExpanded = false,
            phoneConfirmationState = PhoneConfirmationState(), phoneVerificationState = PhoneVerificationState(),
            orderSummaryExpanded = false, orderItemsExpanded = true,
            binValidationState = BinValidationState(), locale = locale,
            dynamicFieldsState = DynamicFieldsState(persistentListOf(), persistentMapOf(), null),
        )
    }
}

/** The card number sent with the form: only for methods that take one. */
internal fun PaymentUiState.cardNumberOf(): String? =
    cardNumber.takeIf { selectedPaymentMethod?.requiresCardNumber() == true }

/** The billing address the form holds. */
internal fun PaymentUiState.billingAddressOf(): BillingAddress = BillingAddress(
    address1 = address1, address2 = address2, city = city, postal = postal,
    region = region.name.ifBlank { null }, regionCode = region.code.ifBlank { null }, isoCode = countryCode,
)
