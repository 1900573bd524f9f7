package com.selbenor.android.sdk.internal.core.date

// Kotlin form of ParsedDate.java (left out of the build)
data class ParsedDate(val year: Int, val month: Int, val day: Int)
