/*
 * A data class holding the four SelbenorConfig values: context, API key, logger and instance name.
 * Equality and copy cover all four.
 */
package com.selbenor.android.sdk.common.internalapi.models

import android.content.Context
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.logging.api.Logger

data class SelbenorConfigImpl(
    override val context: Context,
    override val apiKey: String,
    override val logger: Logger,
    override val instanceName: String,
) : SelbenorConfig
