package com.selbenor.android.sdk.internal.core.ui.component.button

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import kotlin.jvm.internal.Intrinsics

/**
 * Fails when [indents] is null, reporting [text] as the parameter name,
 * then opens a replace group keyed by [factory].
 */
fun startTracedGroup(
    indents: Indents?,
    text: String,
    composer: Composer,
    factory: Int
): Boolean {
    // Throws before the group opens, so a null indents never leaves a replace group unbalanced.
    Intrinsics.checkNotNullParameter(indents, text)
    composer.startReplaceGroup(factory)
    return isTraceInProgress()
}
