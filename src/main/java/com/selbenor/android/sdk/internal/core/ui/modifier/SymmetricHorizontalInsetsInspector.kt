/*
 * Fills the debug inspector info with the padding modifier's name and its insets argument, so
 * layout tools can show what was requested. It takes no part in layout.
 */
package com.selbenor.android.sdk.internal.core.ui.modifier

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.platform.InspectorInfo

internal class SymmetricHorizontalInsetsInspector(
    private val insets: WindowInsets
) : Function1<InspectorInfo, Unit> {
    override fun invoke(info: InspectorInfo) {
        with(info) {
            name = "symmetricHorizontalWindowInsetsPadding"
            properties["insets"] = insets
        }
    }
}
