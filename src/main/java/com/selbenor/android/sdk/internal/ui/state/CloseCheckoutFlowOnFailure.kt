/*
 * Event that ends the checkout flow with a DomainFailure.
 */
package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.model.DomainFailure

data class CloseCheckoutFlowOnFailure(val domainError: DomainFailure) : CheckoutEvent()
