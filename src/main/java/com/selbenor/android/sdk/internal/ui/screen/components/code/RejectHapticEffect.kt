/*
 * Plays the reject haptic through the given HapticFeedback only when reject is true; a false flag
 * does nothing.
 */
package com.selbenor.android.sdk.internal.ui.screen.components.code

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

suspend fun RejectHapticEffect(reject: Boolean, haptic: HapticFeedback) {
    if (reject) {
        haptic.performHapticFeedback(hapticFeedbackType = HapticFeedbackType.Reject)
    }
}
