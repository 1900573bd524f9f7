/*
 * Collects every interaction from the source and hands each one, with the four state holders, to
 * FocusStateCollector. The interactions flow is a SharedFlow, so this call never returns normally
 * and ends only when its coroutine is cancelled.
 */
package com.selbenor.android.sdk.internal.ui.reusableView

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun InteractionStateEffect(
    interactionSource: MutableInteractionSource,
    pressedState: MutableState<Boolean>,
    focusedState: State<Boolean>,
    hoveredState: State<Boolean>,
    draggedState: MutableState<Boolean>
) {
    interactionSource.interactions.collect(
        FocusStateCollector(
            pressedState = pressedState,
            focusedState = focusedState,
            hoveredState = hoveredState,
            draggedState = draggedState
        )
    )
}
