package com.selbenor.android.sdk.internal.core.ui.theme.typography

import androidx.compose.material3.Typography
import androidx.compose.runtime.staticCompositionLocalOf

/** The Material typography the theme's text styles derive from. */
internal val typography = Typography()

internal object TypographyLocal {
    val MaterialTypography = typography

    val LocalTypography = staticCompositionLocalOf<Typography2> { error("No Typography provided") }
}
