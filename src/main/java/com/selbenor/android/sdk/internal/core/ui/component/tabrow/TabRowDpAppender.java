/*
 * Writes a Dp value's text form and then a suffix into the given builder, and returns that same
 * builder so calls can chain.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow;

import androidx.compose.ui.unit.Dp;

public abstract class TabRowDpAppender {
    public static StringBuilder appendDp(float value, StringBuilder sb, String suffix) {
        sb.append(Dp.toString_impl(value));
        sb.append(suffix);
        return sb;
    }
}
