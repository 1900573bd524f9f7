@file:JvmName("SelbenorInternalKt")

package com.selbenor.android.sdk.common.internalapi

import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.internal.SelbenorInstance

/**
 * Creates an Selbenor instance for internal use.
 *
 * @param config The Selbenor configuration
 * @return An Selbenor instance
 */
fun Selbenor(config: SelbenorConfig): Selbenor {
    // Returns the concrete SelbenorInstance typed as the public Selbenor interface.
    return SelbenorInstance(config)
}
