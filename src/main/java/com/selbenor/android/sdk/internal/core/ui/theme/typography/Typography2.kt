/*
 * Gathers the theme's custom text styles into one data class whose constructor defaults supply
 * every value, so `Typography2()` yields the standard set and callers override only what they
 * pass. The base, medium, small and tiny styles are built directly from size, weight and line
 * height, while the two emphasized styles copy `titleMedium` and `bodyMedium` from `typography`
 * with a heavier weight, and for body text a 0.25.sp letter spacing.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Holds the custom [TextStyle]s used by the theme, including emphasized
 * variants of the base material typography.
 */

data class Typography2(
    val textBase: TextBase = TextBase(
        leading6 = Leading6(
            fontMedium = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp
            )
        )
    ),

    val textMedium: TextStyle = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp
    ),

    val textSmall: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 20.sp
    ),

    val textTiny: TextStyle = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 16.sp
    ),

    val titleMediumEmphasized: TextStyle = typography.titleMedium.copy(
        fontWeight = FontWeight.SemiBold
    ),

    val bodyMediumEmphasized: TextStyle = typography.bodyMedium.copy(
        fontWeight = FontWeight.Medium,
        letterSpacing = 0.25.sp
    ),
) {
    /**
     * Replaces the generated data-class string so it is labelled `Typography` and lists all six
     * properties in constructor order; equality and hashing stay generated.
     */
    override fun toString(): String =
        "Typography(textBase=$textBase, textMedium=$textMedium, textSmall=$textSmall, textTiny=$textTiny, " +
            "titleMediumEmphasized=$titleMediumEmphasized, bodyMediumEmphasized=$bodyMediumEmphasized)"
}
