/*
 * A suspend function of one argument written out by hand as a state machine: it waits 500 ms and
 * then returns Unit. invoke uses create to make a fresh copy bound to the caller's continuation
 * and starts it. invokeSuspend steps on label and resumes here once the delay completes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.selbenor.android.sdk.internal.ui.viewmodel

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.delay

internal class DelayCoroutine(
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Continuation<Unit>, Any?> {

    /**
     * 0 means not yet started and 1 means the delay has begun; any other value means resume came
     * before invoke.
     */
    private var label = 0

    override operator fun invoke(p1: Continuation<Unit>): Any? =
        (create(p1) as DelayCoroutine).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.label) {
            0 -> {
                result.getOrThrow()
                this.label = 1
                // Waits 500 ms with this state machine as the continuation
                if (suspend { delay(500L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }

            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Continuation<*>): Continuation<Unit> =
        DelayCoroutine(value as Continuation<Any?>)
}
