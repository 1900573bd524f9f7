/*
 * Holds one snapshot of everything the payment screen draws: form inputs, billing address, dialog
 * and process states, per-field errors, payment method, tab and option selection, login and phone
 * verification, and expander flags. Because it is a data class, the usual way to change state is
 * to call copy with the changed fields, and equality compares every constructor field. The
 * Immutable annotation, together with the persistent kotlinx collections, lets Compose treat two
 * equal instances as unchanged and skip recomposition. Only systemTheme, customMessage and
 * redirectCountdownSeconds have defaults (null), so every other field must be supplied when the
 * object is built. The properties in the class body are computed from constructor fields and store
 * nothing themselves.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import androidx.compose.runtime.Immutable

import com.selbenor.android.sdk.internal.domain.model.AddressRequirement
import com.selbenor.android.sdk.internal.domain.model.CountryConflictSource
import com.selbenor.android.sdk.internal.domain.model.Payment
import com.selbenor.android.sdk.internal.domain.model.PaymentOption
import com.selbenor.android.sdk.internal.domain.model.DialCode
import com.selbenor.android.sdk.internal.domain.model.Region
import com.selbenor.android.sdk.internal.domain.model.RetryableFailure
import com.selbenor.android.sdk.internal.domain.model.SystemTheme
import com.selbenor.android.sdk.internal.domain.model.UserProfile
import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.state.BinValidationState
import com.selbenor.android.sdk.internal.domain.state.DynamicFieldsState
import com.selbenor.android.sdk.internal.domain.state.LoginState
import com.selbenor.android.sdk.internal.domain.state.OrderState
import com.selbenor.android.sdk.internal.domain.state.PaymentSelection
import com.selbenor.android.sdk.internal.domain.state.PhoneConfirmationState
import com.selbenor.android.sdk.internal.domain.state.PhoneState
import com.selbenor.android.sdk.internal.domain.state.PhoneVerificationState
import com.selbenor.android.sdk.internal.domain.state.ProcessState
import com.selbenor.android.sdk.internal.domain.state.ScreenState
import com.selbenor.android.sdk.internal.domain.state.UserState

import java.util.Locale

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet

/**
 * Single state object that represents the entire UI state of the payment screen
 */
@Immutable
internal data class PaymentUiState(
    // Form field values
    val email: String,
    val cardNumber: String,
    val expiryDate: String,
    val cvc: String,
    val countryCode: String,
    
    // Billing address fields
    val address1: String,
    val address2: String,
    val city: String,
    val postal: String,
    val region: Region,
    val regionSelectorExpanded: Boolean,
    
    // Dialog and confirmation states
    val verificationState: ScreenState,
    val paymentState: ProcessState,
    val orderState: OrderState,
    
    // Validation states
    val fieldErrors: PersistentMap<String, PersistentSet<RetryableFailure>>,
    val isPayButtonEnabled: Boolean,
    val isPayButtonFullyEnabled: Boolean,
    
    // Country conflict state
    val shouldShowCountryConflictWarning: Boolean,
    val conflictResolutionCountryCode: String?,
    val countryConflictSource: CountryConflictSource,
    
    // Address configuration and data
    val billingAddressConfig: AddressRequirement,
    val regions: PersistentList<Region>,
    
    // Payment selection state
    val paymentMethods: PersistentList<PaymentMethod>,
    val selectedPaymentMethod: PaymentMethod?,
    val paymentTabs: PersistentList<PaymentSelection>,
    val selectedPaymentTab: PaymentSelection?,
    
    val otherPaymentMethods: PersistentList<PaymentMethod>,
    val otherPaymentMethodSelectorExpanded: Boolean,
    val firstName: String,
    val lastName: String,
    val ebanxDocumentType: EbanxDocumentType?,
    val ebanxDocumentTypeSelectorExpanded: Boolean,
    val ebanxDocumentTypes: PersistentList<EbanxDocumentType>,
    val ebanxDocumentValue: String,

    // Login
    val lookupUserState: UserState,
    val loginState: LoginState,
    val user: UserProfile?,
    val emailFieldMenuExpanded: Boolean,
    
    // Save payment method
    val savePaymentMethod: Boolean,
    
    // Phone state
    val phoneState: PhoneState,
    
    // User signup
    val signupUser: UserProfile?,
    
    // Payment system order ID
    val paymentSystemOrderId: String?,
    
    // Payment data
    val payment: Payment?,
    
    // Payment options
    val selectedPaymentOption: PaymentOption?,
    val paymentOptions: PersistentList<PaymentOption>,
    val shouldShowPaymentOptions: Boolean,
    val shouldShowSelectedPaymentOption: Boolean,
    val paymentOptionsSelectorExpanded: Boolean,
    val paymentOptionMenuExpanded: PaymentOption?,
    val paymentOptionEditing: Boolean,
    
    // Phone input states
    val supportedDialCodes: PersistentList<DialCode>,
    val dialCodeSelectorExpanded: Boolean,
    val phoneConfirmationState: PhoneConfirmationState,
    val phoneVerificationState: PhoneVerificationState,
    
    // UI states
    val orderSummaryExpanded: Boolean,
    val orderItemsExpanded: Boolean,
    
    // BIN validation state
    val binValidationState: BinValidationState,
    
    // Locale setting
    val locale: Locale?,
    
    // System theme
    val systemTheme: SystemTheme? = null,
    
    // Optional custom message
    val customMessage: String? = null,
    
    // Dynamic fields state
    val dynamicFieldsState: DynamicFieldsState,
    
    // Redirect countdown in seconds
    val redirectCountdownSeconds: Int? = null,
) {
    // Names the screens read
    val orderInfo: OrderState get() = orderState
    // This is the plain negation of isPayButtonEnabled and ignores isPayButtonFullyEnabled. For
    // example, with isPayButtonEnabled true and isPayButtonFullyEnabled false, this returns false.
    // Body properties like this one are left out of the generated equals, hashCode, toString and
    // copy, so they never count as a change on their own.
    val isPayButtonDisabled: Boolean get() = !isPayButtonEnabled
    // This is read from phoneState on every access. To change it, build a new PhoneState and pass
    // it to copy, because there is no separate field to set.
    val phoneNumber: String get() = phoneState.phoneNumber
    // This returns the same list instance as supportedDialCodes, so both names always show
    // identical contents and only supportedDialCodes can be replaced through copy.
    val dialCodes: PersistentList<DialCode> get() = supportedDialCodes
    // This mirrors dialCodeSelectorExpanded exactly. Showing or hiding the selector means copying
    // with a new dialCodeSelectorExpanded value, and this property then follows.
    val isDialCodeSelectorVisible: Boolean get() = dialCodeSelectorExpanded
}
