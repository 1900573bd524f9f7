/*
 * Narrows a state stream to SuccessState values before they reach the wrapped collector. Every
 * other state is dropped without suspending or emitting anything.
 */
package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.ProcessState
import com.selbenor.android.sdk.internal.domain.state.SuccessState
import kotlinx.coroutines.flow.FlowCollector

// Forwards only successful payment states to the delegate
internal class DistinctStateCollector(
    private val delegate: FlowCollector<ProcessState>
) : FlowCollector<ProcessState> {
    override suspend fun emit(value: ProcessState) {
        when (value) {
            is SuccessState -> delegate.emit(value)
            else -> Unit
        }
    }
}
