/*
 * Holds a single colour, foreground500, as a value type. Equality, hash and text form all derive
 * from that one field alone.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.Color;

public final class LayoutColors {
    public final long foreground500;

    public LayoutColors(long foreground500) {
        this.foreground500 = foreground500;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LayoutColors)) {
            return false;
        }
        LayoutColors layout = (LayoutColors) other;
        // Compares the packed Color values, so two instances holding the same colour are equal
        // even when they are different objects.
        if (!Color.equals_impl0(this.foreground500, layout.foreground500)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses Color's hash directly, which keeps it consistent with equals.
        return Color.hashCode_impl(this.foreground500);
    }

    @Override
    public final String toString() {
        return "Layout(foreground500=" + Color.toString_impl(this.foreground500) + ")";
    }
}
