/*
 * Fixed Color constants that the colour schemes take their values from. They are created once,
 * when the object is first used, and never change. Two pairs share a value: orange400 equals
 * orange500, and stroke equals StrokeColors.stroke. Editing one member of a pair leaves the other
 * as it was.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The palette the colour schemes are built from (the Kotlin form of Colors.java).
 */
internal object ColorPalette {
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)
    val grey50 = Color(0xFFE6F1FE)
    val grey100 = Color(0xFFCCE3FD)
    val grey200 = Color(0xFF99C7FB)
    val grey300 = Color(0xFF66AAF9)
    val grey400 = Color(0xFF338EF7)
    val blue700 = Color(0xFF006FEE)
    val blue800 = Color(0xFF005BC4)
    val blue900 = Color(0xFF004493)
    val blue1000 = Color(0xFF002E62)
    val blue1100 = Color(0xFF001731)
    val red500 = Color(0xFFD1F4E0)
    val green700 = Color(0xFF17C964)
    val green800 = Color(0xFF095028)
    val amber50 = Color(0xFFF5A524)
    val amber100 = Color(0xFFFEE7EF)
    val amber200 = Color(0xFFFDD0DF)
    val amber300 = Color(0xFFFAA0BF)
    val amber400 = Color(0xFFF871A0)
    val amber500 = Color(0xFFF31260)
    val orange50 = Color(0xFFC20E4D)
    val orange100 = Color(0xFF920B3A)
    val orange200 = Color(0xFF610726)
    val orange300 = Color(0xFF310413)
    val orange400 = Color(0xFF9353D3)
    val orange500 = Color(0xFF9353D3)
    val pink50 = Color(0xFFF4F4F5)
    val pink100 = Color(0xFFE4E4E7)
    val pink200 = Color(0xFFD4D4D8)
    val pink300 = Color(0xFFA1A1AA)
    /**
     * Holds the same value as StrokeColors.stroke, but nothing links the two, so a change must be
     * made in both places.
     */
    val stroke = Color(0xFF71717A)
    val slate400 = Color(0xFF52525B)
    val slate500 = Color(0xFF3F3F46)
    val slate600 = Color(0xFF27272A)
}
