/*
 * Reads the first value from the paylink DataStore data, wrapped in UnitFlow, through the owner's
 * runWithRecovery.
 */
package com.selbenor.android.sdk.internal.data.source

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal class ReadFirstScopeLaunch(
    private val owner: PaylinkLocalDataSource,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = owner.runWithRecovery {
        // firstOrNull stops collecting after one value and gives null if the flow ends without
        // emitting.
        UnitFlow(owner.context.paylinkDataStore.data).firstOrNull()
    }
}
