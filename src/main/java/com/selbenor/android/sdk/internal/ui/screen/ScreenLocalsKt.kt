/*
 * Composition local for whether the last gesture was a tap; false by default.
 */
package com.selbenor.android.sdk.internal.ui.screen

import androidx.compose.runtime.compositionLocalOf

val LocalLastGestureWasTap = compositionLocalOf { false }
