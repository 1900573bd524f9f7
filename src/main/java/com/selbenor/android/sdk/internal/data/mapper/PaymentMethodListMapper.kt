/*
 * Turns the payment-method DTO list into domain payment methods, choosing the concrete type from
 * the exact paymentMethodName string. Four names are recognised, each building a different
 * PaymentMethod subtype from the same set of fields; any other name is dropped. Input order is
 * kept and duplicates are each mapped, so the result is a new mutable ArrayList of recognised
 * methods only.
 */
package com.selbenor.android.sdk.internal.data.mapper

import com.selbenor.android.sdk.internal.data.model.paymentTypes.PaymentMethodDto
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.Card
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.GooglePay
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PayPalPaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentCredentialWrapper
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PaymentMethod
import com.selbenor.android.sdk.internal.domain.model.paymentmethod.PixPaymentMethod

/**
 * Example: names cards, apple_pay and ebanx_pix give a two-item list of a Card then a
 * PixPaymentMethod, because mapNotNullTo skips the null from the else branch.
 */
internal fun List<PaymentMethodDto>.toPaymentMethods(): ArrayList<PaymentMethod> =
    mapNotNullTo(ArrayList()) {
        // Matching is case-sensitive string equality, so a name that differs only in case falls to
        // else and the method disappears.
        when (it.paymentMethodName) {
            "cards" -> {
                with(it) {
                    // Missing supported countries become an empty list, while missing settings,
                    // multi-credentials and credentials stay null; inside each multi-credential
                    // wrapper, a null credentials value also stays null.
                    Card(
                        paymentMethodId,
                        paymentMethodName,
                        paymentMethodCaption,
                        paymentMethodLogoUrl,
                        supportedCountries ?: emptyList(),
                        isTokenized,
                        show,
                        settings?.toPaymentSettings(),
                        multiCredentials?.map { multiDto ->
                            PaymentCredentialWrapper(
                                multiDto.paymentMethodName,
                                multiDto.credentials?.toPaymentCredentials()
                            )
                        },
                        credentials?.toPaymentCredentials()
                    )
                }
            }
            "paypal_router" -> {
                with(it) {
                    // Same argument order as Card; the four branches are copies, so a new field
                    // must be added to each of them.
                    PayPalPaymentMethod(
                        paymentMethodId,
                        paymentMethodName,
                        paymentMethodCaption,
                        paymentMethodLogoUrl,
                        supportedCountries ?: emptyList(),
                        isTokenized,
                        show,
                        settings?.toPaymentSettings(),
                        multiCredentials?.map { multiDto ->
                            PaymentCredentialWrapper(
                                multiDto.paymentMethodName,
                                multiDto.credentials?.toPaymentCredentials()
                            )
                        },
                        credentials?.toPaymentCredentials()
                    )
                }
            }
            "google_pay" -> {
                with(it) {
                    // Only the constructed type differs from the other branches.
                    GooglePay(
                        paymentMethodId,
                        paymentMethodName,
                        paymentMethodCaption,
                        paymentMethodLogoUrl,
                        supportedCountries ?: emptyList(),
                        isTokenized,
                        show,
                        settings?.toPaymentSettings(),
                        multiCredentials?.map { multiDto ->
                            PaymentCredentialWrapper(
                                multiDto.paymentMethodName,
                                multiDto.credentials?.toPaymentCredentials()
                            )
                        },
                        credentials?.toPaymentCredentials()
                    )
                }
            }
            "ebanx_pix" -> {
                with(it) {
                    // A new payment method name needs its own branch here, or else filters it out
                    // without any error.
                    PixPaymentMethod(
                        paymentMethodId,
                        paymentMethodName,
                        paymentMethodCaption,
                        paymentMethodLogoUrl,
                        supportedCountries ?: emptyList(),
                        isTokenized,
                        show,
                        settings?.toPaymentSettings(),
                        multiCredentials?.map { multiDto ->
                            PaymentCredentialWrapper(
                                multiDto.paymentMethodName,
                                multiDto.credentials?.toPaymentCredentials()
                            )
                        },
                        credentials?.toPaymentCredentials()
                    )
                }
            }
            else -> null
        }
    }
