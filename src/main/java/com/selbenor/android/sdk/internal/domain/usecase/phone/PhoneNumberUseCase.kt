package com.selbenor.android.sdk.internal.domain.usecase.phone

import com.selbenor.android.sdk.internal.data.repo.PhoneNumberValidator

/**
 * Only holds a PhoneNumberValidator and declares no operations of its own.
 */
internal class PhoneNumberUseCase(
    private val phoneNumberRepository: PhoneNumberValidator
) {

}
