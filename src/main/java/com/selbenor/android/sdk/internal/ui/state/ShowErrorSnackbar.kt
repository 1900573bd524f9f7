/*
 * Event asking the UI to show a DomainFailure in a snackbar.
 */
package com.selbenor.android.sdk.internal.ui.state

import com.selbenor.android.sdk.internal.domain.model.DomainFailure

data class ShowErrorSnackbar(val domainError: DomainFailure) : CheckoutEvent()
