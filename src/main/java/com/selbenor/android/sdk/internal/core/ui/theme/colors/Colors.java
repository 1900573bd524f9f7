/*
 * Named palette of packed Compose Color longs, each built once at class initialization from a
 * literal passed to ColorKt.Color(long). Constants are grouped by family (grey, blue, red, green,
 * amber, orange, pink, slate), with numbered names within each family. They are static final and
 * assigned in textual order, with the static block running between red500 and green700.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.ColorKt;

public abstract class Colors {
    /**
     * ColorKt.Color(long) reads its argument as a 32-bit ARGB value with alpha in the top byte, so
     * each literal sets its own opacity as well as its colour.
     */
    public static final long black = ColorKt.Color(4278190080L);
    public static final long white = ColorKt.Color(4294967295L);
    public static final long grey50 = ColorKt.Color(4293325310L);
    public static final long grey100 = ColorKt.Color(4291617789L);
    public static final long grey200 = ColorKt.Color(4288268283L);
    public static final long grey300 = ColorKt.Color(4284918521L);
    public static final long grey400 = ColorKt.Color(4281569015L);
    public static final long blue700 = ColorKt.Color(4278218734L);
    public static final long blue800 = ColorKt.Color(4278213572L);
    public static final long blue900 = ColorKt.Color(4278207635L);
    public static final long blue1000 = ColorKt.Color(4278201954L);
    public static final long blue1100 = ColorKt.Color(4278196017L);
    public static final long red500 = ColorKt.Color(4291949792L);

    static {
        // Colour value that is built but never stored.
        ColorKt.Color(4288866753L);
    }

    /**
     * Initialization picks up here after the static block. None of these constants read each
     * other, so their values do not depend on where the block sits.
     */
    public static final long green700 = ColorKt.Color(4279748964L);
    public static final long green800 = ColorKt.Color(4278800424L);
    public static final long amber50 = ColorKt.Color(4294288676L);
    public static final long amber100 = ColorKt.Color(4294895599L);
    public static final long amber200 = ColorKt.Color(4294824159L);
    public static final long amber300 = ColorKt.Color(4294615231L);
    public static final long amber400 = ColorKt.Color(4294472096L);
    public static final long amber500 = ColorKt.Color(4294120032L);
    public static final long orange50 = ColorKt.Color(4290907725L);
    public static final long orange100 = ColorKt.Color(4287761210L);
    public static final long orange200 = ColorKt.Color(4284548902L);
    public static final long orange300 = ColorKt.Color(4281402387L);
    /**
     * orange400 and orange500 are built from the same literal, so they compare equal under Color
     * equality.
     */
    public static final long orange400 = ColorKt.Color(4287845331L);
    public static final long orange500 = ColorKt.Color(4287845331L);
    public static final long pink50 = ColorKt.Color(4294243573L);
    public static final long pink100 = ColorKt.Color(4293190887L);
    public static final long pink200 = ColorKt.Color(4292138200L);
    public static final long pink300 = ColorKt.Color(4288782762L);

    /**
     * Built from the same literal as StrokeColors.stroke, so the two compare equal, but each is
     * its own constant, and changing one does not change the other.
     */
    public static final long stroke = ColorKt.Color(4285624698L);
    public static final long slate400 = ColorKt.Color(4283585115L);
    public static final long slate500 = ColorKt.Color(4282335046L);
    public static final long slate600 = ColorKt.Color(4280756010L);
}
