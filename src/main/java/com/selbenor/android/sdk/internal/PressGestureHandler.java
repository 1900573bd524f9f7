package com.selbenor.android.sdk.internal;

import androidx.compose.foundation.gestures.ForEachGestureKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A pointer-input handler that loops over gestures, running an AwaitPointerEffect for each one
 * with the shared MutableState.
 */
public final class PressGestureHandler implements PointerInputEventHandler {
    /**
     * Passed to every AwaitPointerEffect, so the same state instance persists across successive
     * gestures.
     */
    public final MutableState state;

    public PressGestureHandler(MutableState state) {
        this.state = state;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object awaitEachGesture = ForEachGestureKt.awaitEachGesture(pointerInputScope, new AwaitPointerEffect(this.state, null), continuation);
        // Returns the suspension marker unchanged when awaitEachGesture suspends, letting the
        // coroutine resume later; on completion it returns Unit.
        return awaitEachGesture == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? awaitEachGesture : Unit.INSTANCE;
    }
}
