/*
 * Pairs one Gson instance with one Logger and exposes both as read-only properties.
 */
package com.selbenor.android.sdk.internal.data.parser

import com.selbenor.android.sdk.logging.api.Logger
import com.google.gson.Gson

internal class ParserDependencies(val gson: Gson, val logger: Logger)
