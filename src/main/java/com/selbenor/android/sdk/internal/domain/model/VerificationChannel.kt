package com.selbenor.android.sdk.internal.domain.model

// Kotlin form of VerificationChannel.java (left out of the build): the channel a login code goes to.
internal sealed interface VerificationChannel

/**
 * Sealed, so EmailChannel and PhoneChannel are its only implementations.
 */
internal data object EmailChannel : VerificationChannel

internal data object PhoneChannel : VerificationChannel
