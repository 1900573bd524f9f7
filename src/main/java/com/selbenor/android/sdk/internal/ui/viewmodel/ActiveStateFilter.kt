package com.selbenor.android.sdk.internal.ui.viewmodel

import com.selbenor.android.sdk.internal.domain.state.Error
import com.selbenor.android.sdk.internal.domain.state.ProcessState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that filters out non-error [ProcessState]s before emitting them to the
 * [downstream] [FlowCollector].
 */
internal class ActiveStateFilter(
    private val downstream: FlowCollector<ProcessState>,
) : FlowCollector<ProcessState> {
    /**
     * Only Error states reach the downstream collector; every other state is dropped, not buffered
     * or delayed.
     */
    override suspend fun emit(value: ProcessState) {
        if (value is Error) {
            downstream.emit(value)
        }
    }
}
