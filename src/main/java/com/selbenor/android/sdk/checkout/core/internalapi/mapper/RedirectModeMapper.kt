/*
 * Maps each RedirectMode constant to the CreateRedirectMode of the same name; the exhaustive when
 * stops compiling if RedirectMode gains a constant without a branch.
 */
package com.selbenor.android.sdk.checkout.core.internalapi.mapper

import com.selbenor.android.sdk.checkout.core.api.models.RedirectMode
import com.selbenor.android.sdk.common.api.models.order.CreateRedirectMode

internal fun RedirectMode.toCreateRedirectMode(): CreateRedirectMode = when (this) {
    RedirectMode.NO_REDIRECT -> CreateRedirectMode.NO_REDIRECT
    RedirectMode.IMMEDIATE -> CreateRedirectMode.IMMEDIATE
    RedirectMode.DELAYED -> CreateRedirectMode.DELAYED
}
