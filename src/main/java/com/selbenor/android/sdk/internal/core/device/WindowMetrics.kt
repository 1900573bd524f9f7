package com.selbenor.android.sdk.internal.core.device

// Kotlin form of WindowMetrics.java (left out of the build)
data class WindowMetrics(val width: Int, val height: Int)
