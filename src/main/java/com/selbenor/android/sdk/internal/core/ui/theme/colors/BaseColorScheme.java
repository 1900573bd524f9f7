/*
 * Holds one fixed set of 29 theme colours as packed Compose Color longs and gives it value
 * semantics. The constructor stores each argument once, and hashCode, equals and toString all walk
 * the fields in constructor order rather than declaration order. Two schemes are equal exactly
 * when every colour matches, and then their hashes match too, because both methods read the same
 * fields through Color's own hash and equality.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.Color;

public final class BaseColorScheme {
    /**
     * Every field is a packed Color value assigned once in the constructor, so an instance never
     * changes after it is built.
     */
    public final long danger;
    public final long danger200;
    public final long danger50;
    public final long danger600;
    public final long danger800;
    public final long default100;
    public final long default200;
    public final long default300;
    public final long default400;
    public final long default500;
    public final long default600;
    public final long defaultForeground;
    public final long primary;
    public final long primary100;
    public final long primary200;
    public final long primary300;
    public final long primary400;
    public final long primary50;
    public final long primary500;
    public final long primary600;
    public final long primary700;
    public final long primary800;
    public final long primary900;
    public final long secondary;
    public final long success;
    public final long success100;
    public final long success800;
    public final long surfaceStroke;
    public final long warning;

    /**
     * Parameter order differs from the alphabetical field order above, and every parameter is a
     * long. Arguments are therefore matched by position only, and two swapped colours still
     * compile without any error.
     */
    public BaseColorScheme(long primary, long primary50, long primary100, long primary200, long primary300, long primary400, long primary500, long primary600, long primary700, long primary800, long primary900, long secondary, long success, long success100, long success800, long warning, long danger, long danger50, long danger200, long danger600, long danger800, long defaultForeground, long default100, long default200, long default300, long default400, long default500, long default600, long surfaceStroke) {
        this.primary = primary;
        this.primary50 = primary50;
        this.primary100 = primary100;
        this.primary200 = primary200;
        this.primary300 = primary300;
        this.primary400 = primary400;
        this.primary500 = primary500;
        this.primary600 = primary600;
        this.primary700 = primary700;
        this.primary800 = primary800;
        this.primary900 = primary900;
        this.secondary = secondary;
        this.success = success;
        this.success100 = success100;
        this.success800 = success800;
        this.warning = warning;
        this.danger = danger;
        this.danger50 = danger50;
        this.danger200 = danger200;
        this.danger600 = danger600;
        this.danger800 = danger800;
        this.defaultForeground = defaultForeground;
        this.default100 = default100;
        this.default200 = default200;
        this.default300 = default300;
        this.default400 = default400;
        this.default500 = default500;
        this.default600 = default600;
        this.surfaceStroke = surfaceStroke;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier chain: start with hash(primary)*31, then each call to hashCombine
        // computes (hash(field)+result)*31, and the last field is added without a multiply. With
        // three fields that each hash to 1, this gives 31, then (1+31)*31=992, then 1+992=993.
        int result = Color.hashCode_impl(this.primary) * 31;
        // Int overflow wraps silently. The order of these calls matters, because swapping two
        // fields gives a different hash.
        result = ColorHash.hashCombine(this.primary50, result, 31);
        result = ColorHash.hashCombine(this.primary100, result, 31);
        result = ColorHash.hashCombine(this.primary200, result, 31);
        result = ColorHash.hashCombine(this.primary300, result, 31);
        result = ColorHash.hashCombine(this.primary400, result, 31);
        result = ColorHash.hashCombine(this.primary500, result, 31);
        result = ColorHash.hashCombine(this.primary600, result, 31);
        result = ColorHash.hashCombine(this.primary700, result, 31);
        result = ColorHash.hashCombine(this.primary800, result, 31);
        result = ColorHash.hashCombine(this.primary900, result, 31);
        result = ColorHash.hashCombine(this.secondary, result, 31);
        result = ColorHash.hashCombine(this.success, result, 31);
        result = ColorHash.hashCombine(this.success100, result, 31);
        result = ColorHash.hashCombine(this.success800, result, 31);
        result = ColorHash.hashCombine(this.warning, result, 31);
        result = ColorHash.hashCombine(this.danger, result, 31);
        result = ColorHash.hashCombine(this.danger50, result, 31);
        result = ColorHash.hashCombine(this.danger200, result, 31);
        result = ColorHash.hashCombine(this.danger600, result, 31);
        result = ColorHash.hashCombine(this.danger800, result, 31);
        result = ColorHash.hashCombine(this.defaultForeground, result, 31);
        result = ColorHash.hashCombine(this.default100, result, 31);
        result = ColorHash.hashCombine(this.default200, result, 31);
        result = ColorHash.hashCombine(this.default300, result, 31);
        result = ColorHash.hashCombine(this.default400, result, 31);
        result = ColorHash.hashCombine(this.default500, result, 31);
        result = ColorHash.hashCombine(this.default600, result, 31);
        // surfaceStroke is added without a trailing multiply, which ends the chain started on
        // primary.
        return Color.hashCode_impl(this.surfaceStroke) + result;
    }

    @Override
    public final String toString() {
        // Output has the form Base(primary=..., primary50=..., ..., surfaceStroke=...), with each
        // colour shown as Color's own text form.
        StringBuilder stringBuilder = new StringBuilder("Base(primary=");
        // Each call appends one colour and then the label of the next field, so labels run one
        // step ahead of the values. The returned builder is ignored because the same builder is
        // modified in place.
        ColorString.appendColor(this.primary, stringBuilder, ", primary50=");
        ColorString.appendColor(this.primary50, stringBuilder, ", primary100=");
        ColorString.appendColor(this.primary100, stringBuilder, ", primary200=");
        ColorString.appendColor(this.primary200, stringBuilder, ", primary300=");
        ColorString.appendColor(this.primary300, stringBuilder, ", primary400=");
        ColorString.appendColor(this.primary400, stringBuilder, ", primary500=");
        ColorString.appendColor(this.primary500, stringBuilder, ", primary600=");
        ColorString.appendColor(this.primary600, stringBuilder, ", primary700=");
        ColorString.appendColor(this.primary700, stringBuilder, ", primary800=");
        ColorString.appendColor(this.primary800, stringBuilder, ", primary900=");
        ColorString.appendColor(this.primary900, stringBuilder, ", secondary=");
        ColorString.appendColor(this.secondary, stringBuilder, ", success=");
        ColorString.appendColor(this.success, stringBuilder, ", success100=");
        ColorString.appendColor(this.success100, stringBuilder, ", success800=");
        ColorString.appendColor(this.success800, stringBuilder, ", warning=");
        ColorString.appendColor(this.warning, stringBuilder, ", danger=");
        ColorString.appendColor(this.danger, stringBuilder, ", danger50=");
        ColorString.appendColor(this.danger50, stringBuilder, ", danger200=");
        ColorString.appendColor(this.danger200, stringBuilder, ", danger600=");
        ColorString.appendColor(this.danger600, stringBuilder, ", danger800=");
        ColorString.appendColor(this.danger800, stringBuilder, ", defaultForeground=");
        ColorString.appendColor(this.defaultForeground, stringBuilder, ", default100=");
        ColorString.appendColor(this.default100, stringBuilder, ", default200=");
        ColorString.appendColor(this.default200, stringBuilder, ", default300=");
        ColorString.appendColor(this.default300, stringBuilder, ", default400=");
        ColorString.appendColor(this.default400, stringBuilder, ", default500=");
        ColorString.appendColor(this.default500, stringBuilder, ", default600=");
        ColorString.appendColor(this.default600, stringBuilder, ", surfaceStroke=");
        // The last colour has no following label, so it is appended directly and the closing
        // parenthesis ends the text.
        stringBuilder.append(Color.toString_impl(this.surfaceStroke)).append(')');
        return stringBuilder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Identity check returns early when an instance is compared with itself.
        if (this == other) {
            return true;
        }
        // Returns false for null and for any other type. Because the class is final, instanceof
        // here means exactly BaseColorScheme.
        if (!(other instanceof BaseColorScheme)) {
            return false;
        }
        BaseColorScheme scheme = (BaseColorScheme) other;
        // Fields are compared one by one, in constructor order, by their packed Color values, and
        // the first mismatch returns false.
        if (!Color.equals_impl0(this.primary, scheme.primary)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary50, scheme.primary50)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary100, scheme.primary100)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary200, scheme.primary200)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary300, scheme.primary300)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary400, scheme.primary400)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary500, scheme.primary500)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary600, scheme.primary600)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary700, scheme.primary700)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary800, scheme.primary800)) {
            return false;
        }
        if (!Color.equals_impl0(this.primary900, scheme.primary900)) {
            return false;
        }
        if (!Color.equals_impl0(this.secondary, scheme.secondary)) {
            return false;
        }
        if (!Color.equals_impl0(this.success, scheme.success)) {
            return false;
        }
        if (!Color.equals_impl0(this.success100, scheme.success100)) {
            return false;
        }
        if (!Color.equals_impl0(this.success800, scheme.success800)) {
            return false;
        }
        if (!Color.equals_impl0(this.warning, scheme.warning)) {
            return false;
        }
        if (!Color.equals_impl0(this.danger, scheme.danger)) {
            return false;
        }
        if (!Color.equals_impl0(this.danger50, scheme.danger50)) {
            return false;
        }
        if (!Color.equals_impl0(this.danger200, scheme.danger200)) {
            return false;
        }
        if (!Color.equals_impl0(this.danger600, scheme.danger600)) {
            return false;
        }
        if (!Color.equals_impl0(this.danger800, scheme.danger800)) {
            return false;
        }
        if (!Color.equals_impl0(this.defaultForeground, scheme.defaultForeground)) {
            return false;
        }
        if (!Color.equals_impl0(this.default100, scheme.default100)) {
            return false;
        }
        if (!Color.equals_impl0(this.default200, scheme.default200)) {
            return false;
        }
        if (!Color.equals_impl0(this.default300, scheme.default300)) {
            return false;
        }
        if (!Color.equals_impl0(this.default400, scheme.default400)) {
            return false;
        }
        if (!Color.equals_impl0(this.default500, scheme.default500)) {
            return false;
        }
        if (!Color.equals_impl0(this.default600, scheme.default600)) {
            return false;
        }
        if (!Color.equals_impl0(this.surfaceStroke, scheme.surfaceStroke)) {
            return false;
        }
        // Reached only when all 29 colours match.
        return true;
    }
}
