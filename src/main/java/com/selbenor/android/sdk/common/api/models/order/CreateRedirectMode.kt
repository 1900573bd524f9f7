/*
 * Lists the three redirect choices an order request can carry.
 */
package com.selbenor.android.sdk.common.api.models.order

enum class CreateRedirectMode {
    NO_REDIRECT,
    IMMEDIATE,
    DELAYED
}
