/*
 * Wraps an upstream flow so that each collection sends its values through a
 * SessionPreferenceCollector placed around the downstream collector.
 */
package com.selbenor.android.sdk.internal.data.source;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitFlow implements Flow {
    public final Flow upstream;

    public UnitFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object object = this.upstream.collect(new SessionPreferenceCollector(flowCollector), continuation);
        // Passes the suspension marker on when upstream suspends; otherwise collection has
        // finished and Unit is returned.
        return object == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? object : Unit.INSTANCE;
    }
}
