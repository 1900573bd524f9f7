/*
 * Exposes the current typography, spacing, colours and shapes by reading four composition locals,
 * each resolved from the nearest provider above the caller. The getters are @ReadOnlyComposable,
 * so they only read and can be called from any composable or read-only composable getter. The
 * typography local is created with an error default, so reading typography where none is provided
 * throws "No Typography provided".
 */
package com.selbenor.android.sdk.internal.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColorScheme
import com.selbenor.android.sdk.internal.core.ui.theme.colors.AppColors
import com.selbenor.android.sdk.internal.core.ui.theme.indents.Indents
import com.selbenor.android.sdk.internal.core.ui.theme.indents.LocalIndentsHolder
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.Shapes
import com.selbenor.android.sdk.internal.core.ui.theme.shapes.ThemeShapes
import com.selbenor.android.sdk.internal.core.ui.theme.typography.Typography2
import com.selbenor.android.sdk.internal.core.ui.theme.typography.TypographyLocal

/**
 * The current theme values, as provided by [Theme] (the composable).
 */
internal object Theme {
    val typography: Typography2
        @Composable @ReadOnlyComposable get() = TypographyLocal.LocalTypography.current

    val indents: Indents
        @Composable @ReadOnlyComposable get() = LocalIndentsHolder.LocalIndents.current

    val colorScheme: AppColorScheme
        @Composable @ReadOnlyComposable get() = AppColors.LocalColors.current

    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = ThemeShapes.LocalShapes.current
}

/**
 * These top-level shortcuts delegate to Theme; colorScheme alone is internal and the rest are
 * public.
 */
val indents: Indents
    @Composable @ReadOnlyComposable get() = Theme.indents

internal val colorScheme: AppColorScheme
    @Composable @ReadOnlyComposable get() = Theme.colorScheme

val shapes: Shapes
    @Composable @ReadOnlyComposable get() = Theme.shapes

val typography: Typography2
    @Composable @ReadOnlyComposable get() = Theme.typography
