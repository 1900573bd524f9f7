/*
 * Immutable tab geometry whose left, width and content width are Dp values stored as raw floats.
 * Equality compares each field with Dp's own equality. The hash is built with the tabrow helper
 * class in the 31-multiplier pattern. toString prints a right edge that is computed from the
 * fields and never stored.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow;

import androidx.compose.ui.unit.Dp;

public final class TabPosition {
    public final float left;
    public final float width;
    public final float contentWidth;

    public TabPosition(float left, float width, float contentWidth) {
        this.left = left;
        this.width = width;
        this.contentWidth = contentWidth;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabPosition)) {
            return false;
        }
        TabPosition tabPosition = (TabPosition) obj;
        // Dp.equals_impl0 compares the underlying floats, so all three fields must match for the
        // positions to be equal.
        if (!Dp.equals_impl0(this.left, tabPosition.left) || !Dp.equals_impl0(this.width, tabPosition.width) || !Dp.equals_impl0(this.contentWidth, tabPosition.contentWidth)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The helper gives (h(left)*31 + h(width))*31, and h(contentWidth) is then added; this is
        // the same shape as a three-field 31-based hash.
        return Dp.hashCode_impl(this.contentWidth) + TabRowDpHashes.combineDpHash(this.width, Dp.hashCode_impl(this.left) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TabPosition(left=");
        TabRowDpAppender.appendDp(this.left, sb, ", right=");
        // The right edge is left + width, wrapped as a Dp for printing; for example, left 10 and
        // width 40 print as right=50.0.dp.
        sb.append(Dp.toString_impl(Dp.constructor_impl(this.left + this.width)));
        sb.append(", width=");
        TabRowDpAppender.appendDp(this.width, sb, ", contentWidth=");
        sb.append(Dp.toString_impl(this.contentWidth));
        sb.append(')');
        return sb.toString();
    }
}
