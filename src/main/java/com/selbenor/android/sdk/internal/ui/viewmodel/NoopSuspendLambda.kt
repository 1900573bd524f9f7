package com.selbenor.android.sdk.internal.ui.viewmodel

/**
 * Suspending action that does nothing.
 */
private class NoopSuspendLambda {
    /**
     * Returns at once without suspending or doing any work.
     */
    suspend operator fun invoke() {}
}
