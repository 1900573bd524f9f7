package com.selbenor.android.sdk.internal.core.ui.theme.indents

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The spacing scale: xN is N × 8dp (the Kotlin form of Indents.java), and the named spacings
 * the components use.
 */
data class Indents(
    val x0: Dp = 0.dp,
    val x0_125: Dp = 1.dp,
    val x0_25: Dp = 2.dp,
    val x0_375: Dp = 3.dp,
    val x0_5: Dp = 4.dp,
    val x0_75: Dp = 6.dp,
    val x1: Dp = 8.dp,
    val x1_25: Dp = 10.dp,
    val x1_5: Dp = 12.dp,
    val x1_75: Dp = 14.dp,
    val x1_875: Dp = 15.dp,
    val x2: Dp = 16.dp,
    val x2_25: Dp = 18.dp,
    val x2_5: Dp = 20.dp,
    val x3: Dp = 24.dp,
    val x3_5: Dp = 28.dp,
    val x3_75: Dp = 30.dp,
    val x4: Dp = 32.dp,
    val x4_25: Dp = 34.dp,
    val x4_5: Dp = 36.dp,
    val x5: Dp = 40.dp,
    val x5_5: Dp = 44.dp,
    val x5_6: Dp = 45.dp,
    val x6: Dp = 48.dp,
    val x7: Dp = 56.dp,
    val x7_5: Dp = 60.dp,
    val x8: Dp = 64.dp,
    val x8_5: Dp = 68.dp,
    val x9: Dp = 72.dp,
    val x10: Dp = 80.dp,
    val x10_5: Dp = 84.dp,
    val x11: Dp = 88.dp,
    val x12: Dp = 96.dp,
    val x12_5: Dp = 100.dp,
    val x12_75: Dp = 102.dp,
    val x13: Dp = 104.dp,
    val x14: Dp = 112.dp,
    val x14_5: Dp = 116.dp,
    val x14_75: Dp = 118.dp,
    val x15: Dp = 120.dp,
    val x15_5: Dp = 124.dp,
    val x16: Dp = 128.dp,
    val x16_5: Dp = 132.dp,
    val x17: Dp = 136.dp,
    val x20: Dp = 160.dp,
    val x22: Dp = 176.dp,
    val x32: Dp = 256.dp,
    val x39: Dp = 312.dp,
    val x60: Dp = 480.dp,
    val x75: Dp = 600.dp,
) {
    val borderWidth: Dp get() = x0_125 // border of outlined groups
    val extra: Dp get() = x0_5 // gap between an anchor and its popup
    val textSpacing: Dp get() = x0_5 // between lines of text
    val tabPadding: Dp get() = x0_5 // inside the tab bar
    val tabSpacing: Dp get() = x0_5 // between tabs
    val buttonVertical: Dp get() = x1_5 // vertical button padding
    val buttonHorizontal: Dp get() = x2 // horizontal button padding
    val screenPadding: Dp get() = x2 // around a screen's content
    val tabHorizontal: Dp get() = x2 // around the tab bar
    val flagHeight: Dp get() = x2 // country flag height
    val flagWidth: Dp get() = x3 // country flag width
    val iconSize: Dp get() = x3 // icons
    val sectionSpacing: Dp get() = x3 // between sections
    val digitBoxSize: Dp get() = x6 // code digit boxes
    val menuMaxHeight: Dp get() = x32 // the tallest dropdown menu
}
