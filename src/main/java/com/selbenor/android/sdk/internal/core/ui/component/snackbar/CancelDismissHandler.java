/*
 * Callback that settles the snackbar on display with a Dismissed result. It reads the host's
 * current snackbar data and resumes the coroutine suspended on it, if that coroutine is still
 * waiting. The argument it receives is ignored.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class CancelDismissHandler implements Function1 {
    public final SnackbarController host;

    public CancelDismissHandler(SnackbarController snackbarController) {
        this.host = snackbarController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SnackbarData snackbarData = (SnackbarData) this.host.currentSnackbarData.getValue();
        // The isActive test skips a continuation that has already completed or been cancelled;
        // resuming one twice throws.
        if (snackbarData != null && snackbarData.continuation.isActive()) {
            CancellableContinuationImpl cancellableContinuationImpl = snackbarData.continuation;
            Result.Companion companion = Result.Companion;
            cancellableContinuationImpl.resumeWith(Result.constructor_impl(SnackbarResult.Dismissed));
        }
        // Function1 must return a value, so Unit is returned whether or not a snackbar was
        // resumed.
        return Unit.INSTANCE;
    }
}
