package start

import android.content.Context
import com.google.gson.GsonBuilder
import com.selbenor.android.sdk.common.api.OrdersApi
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.internal.data.model.calculate.CalculateRequest
import com.selbenor.android.sdk.internal.data.repo.ClearTokenLambda
import com.selbenor.android.sdk.internal.data.repo.LookupAccountLambda
import com.selbenor.android.sdk.internal.data.repo.GetUserLambda
import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.data.repo.StartLoginLambda
import com.selbenor.android.sdk.internal.data.repo.SanctionedCountries
import com.selbenor.android.sdk.internal.data.repo.ConfirmLoginLambda
import com.selbenor.android.sdk.internal.data.repo.SignUpLambda
import com.selbenor.android.sdk.internal.data.repo.StoredTokenLambda
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.data.repo.searchCardBinCall
import com.selbenor.android.sdk.internal.data.repo.getLastPaymentCall
import com.selbenor.android.sdk.internal.data.repo.calculatePaymentCall
import com.selbenor.android.sdk.internal.data.repo.submitPaymentCall
import com.selbenor.android.sdk.internal.data.serializer.PaymentRequestSerializer
import com.selbenor.android.sdk.internal.data.service.AuthUserService
import com.selbenor.android.sdk.internal.data.service.PaymentService
import com.selbenor.android.sdk.internal.data.source.AuthRepository
import com.selbenor.android.sdk.internal.data.source.PaylinkLocalDataSource
import com.selbenor.android.sdk.internal.data.source.PaymentRemoteDataSource
import com.selbenor.android.sdk.internal.domain.model.ActionPayload
import com.selbenor.android.sdk.internal.domain.model.BillingAddress
import com.selbenor.android.sdk.internal.domain.model.CountryConflictSource
import com.selbenor.android.sdk.internal.domain.model.EmailAddress
import com.selbenor.android.sdk.internal.domain.model.PhoneChannel
import com.selbenor.android.sdk.internal.domain.model.EmailVerificationRequest
import com.selbenor.android.sdk.internal.domain.model.EmailChannel
import com.selbenor.android.sdk.internal.domain.model.PaymentByTokenForm
import com.selbenor.android.sdk.internal.domain.model.PaymentForm
import com.selbenor.android.sdk.internal.domain.model.PaymentMethodsSuccess
import com.selbenor.android.sdk.internal.domain.model.Region
import com.selbenor.android.sdk.internal.domain.model.SessionSuccess
import com.selbenor.android.sdk.internal.domain.model.SignupUser
import com.selbenor.android.sdk.internal.domain.model.ebanx.EbanxDocumentType
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.state.BinValidationState
import com.selbenor.android.sdk.internal.domain.state.DynamicFieldsState
import com.selbenor.android.sdk.internal.domain.state.FormState
import com.selbenor.android.sdk.internal.domain.state.LoginState
import com.selbenor.android.sdk.internal.domain.state.OrderState
import com.selbenor.android.sdk.internal.domain.state.PhoneConfirmationState
import com.selbenor.android.sdk.internal.domain.state.PhoneState
import com.selbenor.android.sdk.internal.domain.state.PhoneVerificationState
import com.selbenor.android.sdk.internal.domain.state.ReadyState
import com.selbenor.android.sdk.internal.domain.state.UserExists
import com.selbenor.android.sdk.internal.domain.usecase.PaymentMethodResolver
import com.selbenor.android.sdk.internal.domain.usecase.UpdateOrderUseCase
import com.selbenor.android.sdk.internal.domain.usecase.country.CountryUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentOptionDeleter
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaylinkPaymentUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.UpdatePaymentOptionUseCase
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentDispatcherHolder
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentOptionsLoader
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentMethodsLoader
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentProcessor
import com.selbenor.android.sdk.internal.domain.usecase.payments.PaymentStatusPollingFlow
import com.selbenor.android.sdk.internal.domain.usecase.phone.PhoneCountryContext
import com.selbenor.android.sdk.internal.domain.usecase.phone.SupportedCountriesLambda
import com.selbenor.android.sdk.internal.domain.usecase.validation.PhoneNumberFieldValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.CheckoutFormValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.PostalCodeValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.DynamicFieldValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EbanxDocumentTypeValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EbanxDocumentValueValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.EmailValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.ExpiryDateValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.FieldValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.FirstNameValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.LastNameValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.RegionValidator
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateAddress1UseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateAddress2UseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateAddressUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCardNumberUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCityUseCase
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidateCvcUseCase
import com.selbenor.android.sdk.internal.ui.mapper.toState
import com.selbenor.android.sdk.internal.ui.validation.card.CardIssuerRegistry
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentUiState
import com.selbenor.android.sdk.logging.api.Logger
import java.util.Locale
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.selbenor.android.sdk.common.internalapi.serializer.JsonProvider

/**
 * The checkout's data and domain layer, built as CheckoutViewModelFactory builds it (its two API
 * addresses from the settings `selbenor.pay.url` and `selbenor.login.url`), and the calls the
 * payment view model makes of it.
 */
internal class SelbenorCheckout(private val context: Context, logger: Logger) {
    /**
     * CalculateRequest bodies are written by PaymentRequestSerializer. The same Gson is given to
     * PaymentRemoteDataSource below, so it uses this adapter too.
     */
    private val gson = GsonBuilder().registerTypeAdapter(CalculateRequest::class.java, PaymentRequestSerializer()).create()
    /**
     * One client serves both Retrofit instances, so they share its connection pool and dispatcher.
     */
    private val client = OkHttpClient()
    /**
     * The pay API converts JSON with Gson. Without the property, the fixed default address is
     * used. Retrofit rejects a base URL that does not end in '/', so a property value needs the
     * trailing slash.
     */
    val payRepository = PayRepository(
        PaymentRemoteDataSource(
            Retrofit.Builder().client(client)
                .baseUrl(System.getProperty("selbenor.pay.url", "https://pay-api.checkout.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson)).build()
                .create(PaymentService::class.java),
            gson,
            logger,
        )
    )
    /**
     * The login API converts with the kotlinx JsonProvider instead of Gson, so its request and
     * response types must be kotlinx-serializable.
     */
    val tokenRepository = TokenRepository(
        remoteDataSource = AuthRepository(
            Retrofit.Builder().client(client)
                .baseUrl(System.getProperty("selbenor.login.url", "https://my-api.checkout.example/"))
                .addConverterFactory(JsonProvider.json.asConverterFactory("application/json; charset=UTF-8".toMediaType()))
                .build().create(AuthUserService::class.java),
            logger,
        ),
        localDataSource = PaylinkLocalDataSource(context, logger),
        logger = logger,
    )
    /**
     * One validator is shared by the phone field, the dynamic fields, the dial codes and the phone
     * state built in uiState.
     */
    private val phoneNumberValidator = PhoneNumberValidator(context)
    /**
     * The same list decides which country orderCountry replaces and which dial codes dialCodes
     * reports as sanctioned.
     */
    private val sanctionedCountries = SanctionedCountries()
    /**
     * checkout.validate runs this over uiState, so any field not given by a key=value word is
     * validated as empty.
     */
    val checkoutFormValidator = CheckoutFormValidator(
        PhoneNumberFieldValidator(phoneNumberValidator),
        EmailValidator,
        FirstNameValidator,
        LastNameValidator,
        EbanxDocumentTypeValidator,
        ValidateAddressUseCase(
            ValidateAddress1UseCase, ValidateAddress2UseCase, ValidateCityUseCase,
            PostalCodeValidator, FieldValidator(), RegionValidator,
        ),
        ValidateCardNumberUseCase,
        ValidateCvcUseCase,
        ExpiryDateValidator,
        EbanxDocumentValueValidator,
        DynamicFieldValidator(phoneNumberValidator),
    )
    /**
     * This is filled only by a successful checkout.methods. Until then uiState has no methods and
     * no selected method.
     */
    private var methods: List<PaymentMethod> = emptyList()
    /**
     * This is set by login.start when it returns a session. A login.confirm before that sends an
     * empty session id.
     */
    private var sessionId: String? = null

    /** One line: `<call> [key=value ...]`; `mail` as a code reads the code the server sent. */
    fun call(words: List<String>, orders: OrdersApi?, codeSentTo: (String) -> String?): Any? = runBlocking {
        // Words containing '=' are named and the rest are positional, in their order. Example:
        // "checkout.calculate o1 c2 card=4111 exp=12/30" gives args [o1, c2] and named {card=4111,
        // exp=12/30}.
        val args = words.drop(1).filter { '=' !in it }
        // A value keeps any later '=', so "a=b=c" maps a to "b=c". A repeated key keeps its last
        // value.
        val named = words.drop(1).filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
        // An empty word list or a missing positional argument throws, rather than returning a
        // message. An unknown call name returns text.
        when (words[0]) {
            "checkout.methods" -> PaymentMethodsLoader(payRepository).loadPaymentMethods(args[0]).also { result ->
                if (result is PaymentMethodsSuccess) {
                    // The methods are kept so later uiState calls can pick one by name.
                    methods = result.paymentMethods
                    result.paymentMethods.forEach {
                        // toState maps a method to the tab it shows. The tab's name is a string
                        // resource read through the context.
                        val tab = it.toState()
                        // With no country word, the address rule is resolved for "US".
                        println("    ${it.paymentMethodName}: tab ${tab.javaClass.simpleName} '${context.getString(tab.name)}', address " +
                            PaymentMethodResolver.resolvePaymentMethod(named["country"] ?: "US", it.code()))
                    }
                }
            }
            "checkout.bin" -> searchCardBinCall(payRepository, args[0]).also {
                // The issuer comes from the local prefix registry, separate from the server's BIN
                // answer. No match prints null.
                println("    issuer ${CardIssuerRegistry.findIssuer(args[0])?.cardType}")
            }
            "checkout.validate" -> checkoutFormValidator.validate(uiState(named))
            "checkout.calculate" -> calculatePaymentCall(payRepository, paymentForm(args[0], named), args[1])
            "checkout.submit" -> submitPaymentCall(payRepository, paymentForm(args[0], named), args[1])
            "checkout.lastPayment" -> getLastPaymentCall(payRepository, args[0])
            "checkout.status" -> withTimeoutOrNull(args[1].toLong() * 1000) {
                // The seconds in args[1] become milliseconds. On timeout withTimeoutOrNull gives
                // null, which is turned into the text below.
                var state: Any? = null
                // Done is a CancellationException, so the flow treats it as cancellation rather
                // than failure. It is caught here before it reaches the enclosing scope.
                try {
                    // Only the first emitted status is kept, because throwing Done ends collection
                    // at once.
                    PaymentStatusPollingFlow(PaymentDispatcherHolder(payRepository), args[0]).collect { state = it; throw Done }
                } catch (_: Done) {
                }
                // This stays null if the flow completes without emitting.
                state
            }.let { it ?: "no final status within ${args[1]} s" }
            "checkout.options" -> PaymentOptionsLoader(payRepository, tokenRepository).loadPaymentOptions()
            "checkout.setDefault" -> UpdatePaymentOptionUseCase(payRepository, tokenRepository).execute(args[0], ActionPayload(true))
            "checkout.deleteOption" -> PaymentOptionDeleter(payRepository, tokenRepository).deletePaymentOption(args[0])
            "checkout.calculateByToken" -> PaymentProcessor(payRepository, tokenRepository).process(args[1], tokenForm(args))
            "checkout.payByToken" -> PaylinkPaymentUseCase(payRepository, tokenRepository).execute(args[1], tokenForm(args))
            "checkout.updateCountry" -> UpdateOrderUseCase(orders!!).updateOrder(args[0], args[1])
            "checkout.orderCountry" -> CountryUseCase(sanctionedCountries).let { countries ->
                // as the view model sets the order's country: a sanctioned one is replaced with "US"
                if (countries.countries.getCountryCodes().contains(args[0])) "US" else args[0]
            }
            "checkout.dialCodes" -> SupportedCountriesLambda(Locale.US, PhoneCountryContext(phoneNumberValidator, sanctionedCountries))()
                .let { codes -> "${codes.size} countries; sanctioned offered: ${codes.filter { it.countryCode in sanctionedCountries.countryCodes }}; ${args.map { c -> codes.firstOrNull { it.countryCode == c } }}" }
            "login.lookup" -> LookupAccountLambda(tokenRepository, EmailAddress(args[0]))()
            "login.signup" -> SignUpLambda(tokenRepository, SignupUser(args[0], args[1]))()
            "login.start" -> StartLoginLambda(
                tokenRepository,
                EmailVerificationRequest(args[0], if (args.size > 1) PhoneChannel else EmailChannel, args.getOrNull(1)),
            )().also { if (it is SessionSuccess) sessionId = it.sessionId }
            "login.confirm" -> ConfirmLoginLambda(
                tokenRepository, sessionId.orEmpty(), if (args[0].startsWith("mail:")) codeSentTo(args[0].removePrefix("mail:")).orEmpty() else args[0],
            )()
            "login.token" -> StoredTokenLambda(tokenRepository)()?.let { "token ${it.token.take(6)}…, expires at ${it.expiresAt}" }
            "login.me" -> GetUserLambda(tokenRepository)()
            "login.logout" -> ClearTokenLambda(tokenRepository)().let { "logged out" }
            else -> "unknown call '${words[0]}'"
        }
    }

    /**
     * Exceptions are Serializable. readResolve keeps this a single instance should it ever be
     * deserialized.
     */
    private object Done : kotlinx.coroutines.CancellationException("done") {
        private fun readResolve(): Any = Done
    }

    /** The form a card payment sends: `card=4… exp=MM/YY cvc=… email=… country=US [save=true]`. */
    private suspend fun paymentForm(orderId: String, named: Map<String, String>) = PaymentForm(
        orderId = orderId,
        email = named["email"],
        cardNumber = named["card"],
        billingAddress = BillingAddress(postal = named["postal"], isoCode = named["country"] ?: "US"),
        locale = Locale.US,
        cvc = named["cvc"],
        expiryMonth = named["exp"]?.substringBefore('/')?.toInt(),
        expiryYear = named["exp"]?.substringAfter('/')?.toInt(),
        save = named["save"]?.toBoolean(),
        paylinkUserId = if (named["save"] == "true") (GetUserLambda(tokenRepository)() as? com.selbenor.android.sdk.internal.domain.model.UserSuccess)?.user?.id else null,
        dynamicFields = named.filterKeys { it.startsWith("field.") }.mapKeys { it.key.removePrefix("field.") },
    )

    /**
     * args[0] is the order id and args[2] the option id. args[1] is passed to the use case on its
     * own, e.g. "checkout.payByToken o1 x opt9".
     */
    private fun tokenForm(args: List<String>) = PaymentByTokenForm(orderId = args[0], optionId = args[2], locale = Locale.US)

    /** The payment screen's state with the card form filled from `key=value` words. */
    fun uiState(named: Map<String, String>): PaymentUiState {
        // With no method word, the "cards" method is chosen. If it was not loaded, the selection
        // is null and the address config is resolved with a null code.
        val method = methods.firstOrNull { it.paymentMethodName == (named["method"] ?: "cards") }
        // The country defaults to "US", as in the payment form and the methods listing.
        val country = named["country"] ?: "US"
        // The expiry is sent without its slash, so "12/30" becomes "1230". The region word fills
        // both region fields, and a field with no word is an empty string. Selectors, errors and
        // verification start in their initial states.
        return PaymentUiState(
            email = named["email"].orEmpty(), cardNumber = named["card"].orEmpty(), expiryDate = named["exp"].orEmpty().replace("/", ""),
            cvc = named["cvc"].orEmpty(), countryCode = country, address1 = "", address2 = "", city = "", postal = named["postal"].orEmpty(),
            region = Region(named["region"].orEmpty(), named["region"].orEmpty()), regionSelectorExpanded = false,
            verificationState = ReadyState, paymentState = FormState, orderState = OrderState(order = null as Order?),
            fieldErrors = persistentMapOf(), isPayButtonEnabled = true, isPayButtonFullyEnabled = true,
            shouldShowCountryConflictWarning = false, conflictResolutionCountryCode = null,
            countryConflictSource = CountryConflictSource.PAYMENT_METHOD_RESTRICTION,
            billingAddressConfig = PaymentMethodResolver.resolvePaymentMethod(country, method?.code()), regions = persistentListOf(),
            paymentMethods = methods.toPersistentList(), selectedPaymentMethod = method, paymentTabs = persistentListOf(),
            selectedPaymentTab = null, otherPaymentMethods = persistentListOf(), otherPaymentMethodSelectorExpanded = false,
            firstName = named["first"].orEmpty(), lastName = named["last"].orEmpty(),
            ebanxDocumentType = named["docType"]?.let { EbanxDocumentType.valueOf(it) }, ebanxDocumentTypeSelectorExpanded = false,
            ebanxDocumentTypes = persistentListOf(), ebanxDocumentValue = named["doc"].orEmpty(),
            lookupUserState = UserExists(true), loginState = LoginState(), user = null, emailFieldMenuExpanded = false,
            savePaymentMethod = named["save"] == "true",
            phoneState = PhoneState(named["phone"].orEmpty(), country, phoneNumberValidator.getCountryCode(country)),
            signupUser = null, paymentSystemOrderId = null, payment = null, selectedPaymentOption = null,
            paymentOptions = persistentListOf(), shouldShowPaymentOptions = false, shouldShowSelectedPaymentOption = false,
            paymentOptionsSelectorExpanded = false, paymentOptionMenuExpanded = null, paymentOptionEditing = false,
            supportedDialCodes = persistentListOf(), dialCodeSelectorExpanded = false,
            phoneConfirmationState = PhoneConfirmationState(), phoneVerificationState = PhoneVerificationState(),
            orderSummaryExpanded = false, orderItemsExpanded = false,
            binValidationState = BinValidationState(), locale = Locale.US,
            dynamicFieldsState = DynamicFieldsState(persistentListOf(), persistentMapOf(), null),
        )
    }
}
