/*
 * Builds a complete object graph by hand each time a PaymentViewModel is requested: an analytics
 * tracker, one base OkHttp client and clients derived from it, two Retrofit APIs with different
 * JSON converters, a WebSocket session, repositories, use cases and validators. Requests flow from
 * the HTTP and socket layer through PayRepository and TokenRepository into the use cases, which
 * the view model receives along with the validators. Several objects are built once and handed to
 * many consumers: one Gson, one logger, one PayRepository, one TokenRepository and one phone
 * validator. The steps must run top to bottom, because each one uses values built before it.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import com.selbenor.android.sdk.common.internalapi.SelbenorInternal
import com.selbenor.android.sdk.common.internalapi.SelbenorRegistry
import com.selbenor.android.sdk.common.internalapi.serializer.JsonProvider
import com.selbenor.android.sdk.internal.core.analytics.EventTracker
import com.selbenor.android.sdk.internal.core.device.DeviceInfoProvider
import com.selbenor.android.sdk.internal.data.network.interceptor.ApiRequestInterceptor
import com.selbenor.android.sdk.internal.data.parser.ParserDependencies
import com.selbenor.android.sdk.internal.data.repo.PayRepository
import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator
import com.selbenor.android.sdk.internal.data.repo.RegionCatalog
import com.selbenor.android.sdk.internal.data.repo.SanctionedCountries
import com.selbenor.android.sdk.internal.data.repo.TokenRepository
import com.selbenor.android.sdk.internal.data.service.AuthUserService
import com.selbenor.android.sdk.internal.data.service.PaymentService
import com.selbenor.android.sdk.internal.data.source.AuthRepository
import com.selbenor.android.sdk.internal.data.source.PaylinkLocalDataSource
import com.selbenor.android.sdk.internal.data.source.PaymentRemoteDataSource
import com.selbenor.android.sdk.internal.data.ws.WebSocketSession
import com.selbenor.android.sdk.internal.domain.model.checkout.CheckoutConfig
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
import com.selbenor.android.sdk.internal.domain.usecase.validation.ValidatePaymentFormUseCase
import com.selbenor.android.sdk.logging.network.internalapi.createNetworkLoggingInterceptor
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.autocaptureOptions
import com.amplitude.core.ServerZone
import com.amplitude.core.network.NetworkTrackingOptions
import com.amplitude.core.network.NetworkTrackingPlugin
import com.google.gson.GsonBuilder
import com.selbenor.android.sdk.internal.data.model.calculate.CalculateRequest
import com.selbenor.android.sdk.internal.data.serializer.PaymentRequestSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * ViewModelProvider.Factory for PaymentViewModel that manually creates and injects all dependencies.
 *
 * This factory is responsible for:
 * - Creating API services and repositories
 * - Creating use cases with their dependencies
 * - Constructing PaymentViewModel with all required dependencies
 */
@Suppress("DEPRECATION")
internal class CheckoutViewModelFactory(
    private val checkoutConfig: CheckoutConfig,
    private val applicationContext: Context,
    private val initialLocale: Locale
) : ViewModelProvider.Factory {

    /**
     * Only the KClass overload is implemented, and only PaymentViewModel is supported. Each call
     * builds every dependency anew, so two calls produce two independent graphs, each with its own
     * OkHttp clients, WebSocket session and repositories. The factory keeps nothing between calls
     * beyond its three constructor values. The unchecked cast on the result holds because that
     * path is reached only when modelClass equals PaymentViewModel::class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        // KClass equality is exact, so a subclass of PaymentViewModel does not match and falls
        // through to the exception at the end.
        if (modelClass == PaymentViewModel::class) {
            // The SDK instance named in the checkout config supplies the logger used throughout
            // the graph and the orders handed to UpdateOrderUseCase.
            val selbenorInternal: SelbenorInternal = SelbenorRegistry.get(checkoutConfig.sdkInstanceName)

            // Track requests to any host that end with a 4xx or 5xx status
            val networkTrackingPlugin = NetworkTrackingPlugin(
                NetworkTrackingOptions(
                    listOf(NetworkTrackingOptions.CaptureRule(listOf("*"), (400..599).toList()))
                )
            )

            // Amplitude is optional here. When it is not built, the value is null, EventTracker
            // receives null, and the network tracking plugin is left out of the OkHttp client.
            val amplitude = if ("".isNotBlank()) {
                // The configuration fixes the instance name, the EU server zone and automatic
                // capture of sessions and app lifecycle events. It also routes Amplitude's own log
                // messages through SelbenorLoggerProvider into the SDK logger.
                Amplitude(
                    Configuration(
                        apiKey = "",
                        context = applicationContext,
                        instanceName = "selbenor-checkout-android-sdk",
                        serverZone = ServerZone.EU,
                        autocapture = autocaptureOptions {
                            +sessions
                            +appLifecycles
                        },
                        loggerProvider = SelbenorLoggerProvider(selbenorInternal)
                    )
                ).also { amplitude ->
                    amplitude.add(networkTrackingPlugin)
                    // The plugin is registered with Amplitude and also given a reference back to
                    // it. It is installed separately as an OkHttp network interceptor, and it
                    // reaches the instance through this reference when it runs there.
                    networkTrackingPlugin.amplitude = amplitude
                }
            } else {
                null
            }

            // Device details feed EventTracker, which is shared by the WebSocket session and the
            // view model, so socket and UI events go through the same tracker.
            val deviceInfoProvider = DeviceInfoProvider(applicationContext)
            val eventTracker = EventTracker(
                amplitude = amplitude,
                deviceInfo = deviceInfoProvider
            )

            // This is the base client for all traffic. Its network interceptors and timeouts (60 s
            // connect, 60 s read, 30 s write) carry over to every client derived from it with
            // newBuilder below, and those clients also share its connection pool and dispatcher.
            val okHttpClient = OkHttpClient.Builder()
                .apply {
                    // createNetworkLoggingInterceptor may return null for the configured logger,
                    // in which case no logging interceptor is added. Because logging and tracking
                    // are network interceptors, they see each request as it goes on the wire,
                    // after any application interceptor has run.
                    createNetworkLoggingInterceptor(selbenorInternal.config.logger)?.let {
                        addNetworkInterceptor(it)
                    }
                    if (amplitude != null) {
                        addNetworkInterceptor(networkTrackingPlugin)
                    }
                }
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build()
            // ApiRequestInterceptor is added as an application interceptor on this derived client
            // only. Both Retrofit APIs therefore pass through it, while the WebSocket client,
            // which is built from the base client, does not.
            val requestClient = okHttpClient.newBuilder()
                .addInterceptor(ApiRequestInterceptor())
                .build()

            val logger = selbenorInternal.config.logger
            // One Gson instance, carrying the CalculateRequest serializer, is shared by the
            // Retrofit converter, the remote data source and the socket parser. Any of them that
            // serializes a CalculateRequest therefore uses PaymentRequestSerializer.
            val gson = GsonBuilder().registerTypeAdapter(CalculateRequest::class.java, PaymentRequestSerializer()).create()
            val parserDependencies = ParserDependencies(
                gson = gson,
                logger = logger
            )

            val paymentService: PaymentService = Retrofit.Builder()
                .client(requestClient)
                .baseUrl(System.getProperty("selbenor.pay.url", "https://pay-api.checkout.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(PaymentService::class.java)
            // Calls flow from the service to PaymentRemoteDataSource to PayRepository. That single
            // repository instance backs every payment use case below, so they all use one remote
            // source.
            val paymentRemoteDataSource = PaymentRemoteDataSource(
                apiService = paymentService,
                gson = gson,
                logger = logger
            )
            val paymentRepository = PayRepository(
                payRemoteDataSource = paymentRemoteDataSource
            )

            // The socket gets its own client, derived from the base one with a 20-second ping
            // interval. OkHttp sends pings on that interval and fails the connection when a pong
            // does not come back in time. This client keeps the logging and tracking interceptors
            // but not ApiRequestInterceptor.
            val realWebSocketSession = WebSocketSession(
                okHttpClient = okHttpClient.newBuilder()
                    .pingInterval(
                        20L,
                        TimeUnit.SECONDS
                    )
                    .build(),
                parser = parserDependencies,
                eventTracker = eventTracker,
                logger = logger
            )

            // The auth API uses kotlinx serialization from the shared JsonProvider instead of
            // Gson, with the media type below on request bodies, so the Gson type adapter above
            // does not apply to it.
            val kotlinxJson = JsonProvider.json
            val contentType = "application/json; charset=UTF-8".toMediaType()
            // requestClient.newBuilder().build() yields a separate client with the same
            // interceptors, timeouts and pool. The login base URL comes from selbenor.login.url
            // and follows the same trailing-slash rule as the pay URL.
            val authRetrofit = Retrofit.Builder()
                .client(requestClient.newBuilder().build())
                .baseUrl(System.getProperty("selbenor.login.url", "https://my-api.checkout.example/"))
                .addConverterFactory(kotlinxJson.asConverterFactory(contentType))
                .build()
            val authApi: AuthUserService = authRetrofit.create(AuthUserService::class.java)
            val authDataSource = AuthRepository(authApi, logger)
            val paylinkLocalDataSource = PaylinkLocalDataSource(
                context = applicationContext,
                logger = logger
            )
            // TokenRepository pairs the remote auth source with PaylinkLocalDataSource. This one
            // instance is shared by the profile, login, logout and lookup use cases, and by the
            // payment use cases that take it as a second argument.
            val userProfileRepository = TokenRepository(
                remoteDataSource = authDataSource,
                localDataSource = paylinkLocalDataSource,
                logger = logger
            )

            // One PhoneNumberValidator, created from the application context, is shared by
            // PhoneNumberUseCase, PhoneCountryContext, the phone field validator and the dynamic
            // field validator. SanctionedCountries is likewise shared by CountryUseCase and
            // PhoneCountryContext.
            val phoneNumberValidator = PhoneNumberValidator(applicationContext)
            val sanctionedCountries = SanctionedCountries()
            val regionCatalog = RegionCatalog()
            val countryUseCase = CountryUseCase(sanctionedCountries)
            val regionFetchUseCase = RegionFetchUseCase(regionCatalog)
            val phoneCountryContext = PhoneCountryContext(phoneNumberValidator, sanctionedCountries)

            // Use cases that need only payment data take PayRepository. UpdateOrderUseCase instead
            // works on the SDK instance's orders, and those built from userProfileRepository go
            // through TokenRepository alone.
            val payUseCase = PayUseCase(paymentRepository)
            val savedPaymentMethodsUseCase = SavedPaymentMethodsUseCase(paymentRepository)
            val payRepositoryUseCase = PayRepositoryUseCase(paymentRepository)
            val updateOrderUseCase = UpdateOrderUseCase(selbenorInternal.orders)
            val paymentHistoryUseCase = PaymentHistoryUseCase(paymentRepository)
            val paymentCardsUseCase = PaymentCardsUseCase(paymentRepository)
            // PaymentMethodResolver is referenced without a constructor call, as are the
            // validators below that have no parentheses. The same object is therefore handed to
            // every view model this factory creates.
            val paymentMethodResolver = PaymentMethodResolver
            val paymentMethodsLoader = PaymentMethodsLoader(paymentRepository)
            val paymentUseCase = PaymentUseCase()
            val paymentDispatcherHolder = PaymentDispatcherHolder(paymentRepository)
            val logoutUseCase = LogoutUseCase(userProfileRepository)
            val syncUserProfileUseCase = ProfileSyncUseCase(userProfileRepository)
            val getUserProfileUseCase = ProfileLoadUseCase(userProfileRepository)
            val startLoginUseCase = StartLoginUseCase(userProfileRepository)
            val updateUserProfileUseCase = ProfileUpdateUseCase(userProfileRepository)
            val phoneNumberUseCase = PhoneNumberUseCase(phoneNumberValidator)

            // These use cases take both repositories, so each one can combine payment calls with
            // data from TokenRepository.
            val paymentProcessor = PaymentProcessor(paymentRepository, userProfileRepository)
            val paylinkPaymentUseCase = PaylinkPaymentUseCase(paymentRepository, userProfileRepository)
            val paymentOptionsLoader = PaymentOptionsLoader(paymentRepository, userProfileRepository)
            val paymentSetupUseCase = PaymentSetupUseCase(paymentRepository, userProfileRepository)
            val updatePaymentOptionUseCase = UpdatePaymentOptionUseCase(paymentRepository, userProfileRepository)
            val paymentOptionDeleter = PaymentOptionDeleter(paymentRepository, userProfileRepository)

            val emailValidator = EmailValidator
            val phoneNumberFieldValidator = PhoneNumberFieldValidator(phoneNumberValidator)
            val dynamicFieldValidator = DynamicFieldValidator(phoneNumberValidator)
            val firstNameValidator = FirstNameValidator
            val lastNameValidator = LastNameValidator
            val ebanxDocumentTypeValidator = EbanxDocumentTypeValidator
            val validateAddress1UseCase = ValidateAddress1UseCase
            val validateAddress2UseCase = ValidateAddress2UseCase
            val validateCityUseCase = ValidateCityUseCase
            val postalCodeValidator = PostalCodeValidator
            // Unlike the plain object references around it, FieldValidator is constructed, and it
            // is passed only to ValidateAddressUseCase, not to the view model.
            val fieldValidator = FieldValidator()
            val regionValidator = RegionValidator
            val validateCardNumberUseCase = ValidateCardNumberUseCase
            val validateCvcUseCase = ValidateCvcUseCase
            val expiryDateValidator = ExpiryDateValidator
            val ebanxDocumentValueValidator = EbanxDocumentValueValidator

            val validateAddressUseCase = ValidateAddressUseCase(
                validateAddress1UseCase = validateAddress1UseCase,
                validateAddress2UseCase = validateAddress2UseCase,
                validateCityUseCase = validateCityUseCase,
                postalCodeValidator = postalCodeValidator,
                fieldValidator = fieldValidator,
                regionValidator = regionValidator
            )
            // The payment form check reuses the address validator for billing and adds only card
            // number validation.
            val validatePaymentFormUseCase = ValidatePaymentFormUseCase(
                validateBillingAddressUseCase = validateAddressUseCase,
                validateCardNumberUseCase = validateCardNumberUseCase
            )
            // CheckoutFormValidator gathers the field validators built above, including the
            // composite address validator. A change to any one of them therefore affects both its
            // direct use in the view model and whole-form checks.
            val checkoutFormValidator = CheckoutFormValidator(
                validatePhoneUseCase = phoneNumberFieldValidator,
                validateEmailUseCase = emailValidator,
                validateFirstNameUseCase = firstNameValidator,
                validateLastNameUseCase = lastNameValidator,
                validateEbanxDocumentTypeUseCase = ebanxDocumentTypeValidator,
                validateBillingAddressUseCase = validateAddressUseCase,
                validateCardNumberUseCase = validateCardNumberUseCase,
                validateCvcUseCase = validateCvcUseCase,
                validateExpiryDateUseCase = expiryDateValidator,
                validateEbanxDocumentValueUseCase = ebanxDocumentValueValidator,
                validateDynamicFieldUseCase = dynamicFieldValidator
            )

            val lookupAccountUseCase = LookupAccountUseCase(userProfileRepository)
            val paymentMethodListUseCase = PaymentMethodListUseCase(paymentRepository)

            // Arguments are passed by name, so their order here does not matter. A new view model
            // dependency has to be built above and named here.
            return PaymentViewModel(
                savedPaymentMethodsUseCase = savedPaymentMethodsUseCase,
                paymentRepositoryUseCase = payRepositoryUseCase,
                updateOrderUseCase = updateOrderUseCase,
                paymentHistoryUseCase = paymentHistoryUseCase,
                paymentCardsUseCase = paymentCardsUseCase,
                paymentMethodResolver = paymentMethodResolver,
                paymentMethodsLoader = paymentMethodsLoader,
                realWebSocketSession = realWebSocketSession,
                paymentUseCase = paymentUseCase,
                paymentDispatcherHolder = paymentDispatcherHolder,
                logoutUseCase = logoutUseCase,
                syncUserProfileUseCase = syncUserProfileUseCase,
                getUserProfileUseCase = getUserProfileUseCase,
                startLoginUseCase = startLoginUseCase,
                updateUserProfileUseCase = updateUserProfileUseCase,
                countryUseCase = countryUseCase,
                regionFetchUseCase = regionFetchUseCase,
                phoneNumberUseCase = phoneNumberUseCase,
                phoneCountryContext = phoneCountryContext,
                paymentProcessor = paymentProcessor,
                paylinkPaymentUseCase = paylinkPaymentUseCase,
                paymentOptionsLoader = paymentOptionsLoader,
                paymentSetupUseCase = paymentSetupUseCase,
                updatePaymentOptionUseCase = updatePaymentOptionUseCase,
                paymentOptionDeleter = paymentOptionDeleter,
                validatePaymentFormUseCase = validatePaymentFormUseCase,
                checkoutFormValidator = checkoutFormValidator,
                emailValidator = emailValidator,
                firstNameValidator = firstNameValidator,
                lastNameValidator = lastNameValidator,
                ebanxDocumentTypeValidator = ebanxDocumentTypeValidator,
                validateAddress1UseCase = validateAddress1UseCase,
                validateAddress2UseCase = validateAddress2UseCase,
                validateCityUseCase = validateCityUseCase,
                postalCodeValidator = postalCodeValidator,
                regionValidator = regionValidator,
                validateCardNumberUseCase = validateCardNumberUseCase,
                payUseCase = payUseCase,
                validateCvcUseCase = validateCvcUseCase,
                expiryDateValidator = expiryDateValidator,
                ebanxDocumentValueValidator = ebanxDocumentValueValidator,
                phoneNumberFieldValidator = phoneNumberFieldValidator,
                dynamicFieldValidator = dynamicFieldValidator,
                lookupAccountUseCase = lookupAccountUseCase,
                paymentMethodListUseCase = paymentMethodListUseCase,
                eventTracker = eventTracker,
                checkoutConfig = checkoutConfig,
                logger = logger,
                locale = initialLocale
            ) as T
        }
        // Any other class, including subclasses of PaymentViewModel, ends here, and the exception
        // propagates to whoever asked ViewModelProvider for the model.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
