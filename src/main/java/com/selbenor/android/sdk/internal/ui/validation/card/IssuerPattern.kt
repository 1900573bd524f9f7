package com.selbenor.android.sdk.internal.ui.validation.card

/** A BIN pattern of an issuer: one prefix, or a range of prefixes of equal length. */
sealed interface IssuerPattern

data class RangePattern(val from: Int, val to: Int) : IssuerPattern

data class SinglePattern(val prefix: Int) : IssuerPattern
