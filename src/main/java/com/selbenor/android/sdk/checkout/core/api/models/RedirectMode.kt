/*
 * Lists the three redirect modes from which RedirectSettings takes its required mode.
 */
package com.selbenor.android.sdk.checkout.core.api.models

enum class RedirectMode {
    NO_REDIRECT, IMMEDIATE, DELAYED
}
