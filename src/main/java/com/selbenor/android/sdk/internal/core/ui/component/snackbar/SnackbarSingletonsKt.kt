/*
 * Provides a shared composable lambda that draws nothing, so callers that need row content can
 * reuse one instance.
 */
package com.selbenor.android.sdk.internal.core.ui.component.snackbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Empty background content of the snackbar's swipe-to-dismiss box
val snackbarLambda: ComposableLambda = composableLambdaInstance(
    -1243615309, false,
    { scope: RowScope, composer: Composer, changed: Int -> snackbarContent(scope, composer, changed) })

fun snackbarContent(scope: RowScope, composer: Composer, changed: Int) {
    // Because and binds tighter than !=, the first argument is false when (changed and 0x11)
    // equals 16. This lets the composer skip, and skipping loses nothing because the body emits no
    // content.
    if (!composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
        composer.skipToGroupEnd()
    }
}
