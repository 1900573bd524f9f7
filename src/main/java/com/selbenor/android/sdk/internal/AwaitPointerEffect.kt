package com.selbenor.android.sdk.internal

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Checks if a pointer is pressed within an [AwaitPointerEventScope] and, if so,
 * marks [isDescendantPressedState] as true.
 */
internal suspend fun awaitPointerEffect(
    scope: AwaitPointerEventScope,
    isDescendantPressedState: MutableState<Boolean>
) {
    // Only ever sets the flag to true; nothing here clears it once the pointer is released.
    if (PointerPressChecker.isPressed(scope)) isDescendantPressedState.value = true
}
