/*
 * Text helper used by toString: appends a colour's text form, then a separator, onto a shared
 * builder.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.Color;

public abstract class ColorString {

    public static StringBuilder appendColor(long self, StringBuilder stringBuilder, String str) {
        return stringBuilder.append(Color.toString_impl(self)).append(str);
    }
}
