package com.selbenor.android.sdk.internal

import androidx.compose.material3.SheetState
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult

/**
 * Hides the sheet and then delivers the result to [onResult].
 */
internal suspend fun hideSheetAndNotify(
    sheetState: SheetState,
    onResult: (CheckoutLaunchResult) -> Unit,
    result: CheckoutLaunchResult
) {
    // hide suspends until the sheet is hidden, so onResult runs only afterwards. If hide is
    // cancelled, the exception propagates and onResult is never called.
    sheetState.hide()
    onResult(result)
}
