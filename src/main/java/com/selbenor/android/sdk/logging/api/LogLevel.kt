package com.selbenor.android.sdk.logging.api

import kotlinx.serialization.Serializable

/**
 * The lowest level that is logged; [NONE] logs nothing.
 */
@Serializable
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE,
}
