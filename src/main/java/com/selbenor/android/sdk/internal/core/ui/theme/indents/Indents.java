/*
 * Holds one fixed, immutable set of Compose dp sizes, fifty in ascending order from 0dp to 600dp,
 * and gives it value semantics by hand. The constructor fills every field once, and equals,
 * hashCode and toString each walk the same fields in declaration order. Any field that is added,
 * removed or reordered must be changed in all four places, or equality, hashing and the printed
 * form drift apart. Since no other code sets these fields, every instance carries identical
 * values.
 */
package com.selbenor.android.sdk.internal.core.ui.theme.indents;

import androidx.compose.ui.unit.Dp;

import com.selbenor.android.sdk.internal.core.ui.component.tabrow.TabRowDpAppender;
import com.selbenor.android.sdk.internal.core.ui.component.tabrow.TabRowDpHashes;

/**
 * Final, with only public final fields, so an instance cannot change after construction and cannot
 * be subclassed; the instanceof check in equals therefore matches exactly this class.
 */
public final class Indents {
    /**
     * Compose's Dp is an inline value class, so from Java each size is stored as a raw float and
     * handled through Dp's static *_impl functions rather than a Dp object.
     */
    public final float x0;                               //    0dp
    public final float x0_125;                           //    1dp
    public final float x0_25;                            //    2dp
    public final float x0_375;                           //    3dp
    public final float x0_5;                             //    4dp
    public final float x0_75;                            //    6dp
    public final float x1;                               //    8dp
    public final float x1_25;                            //   10dp
    public final float x1_5;                             //   12dp
    public final float x1_75;                            //   14dp
    public final float x1_875;                           //   15dp
    public final float x2;                               //   16dp
    public final float x2_25;                            //   18dp
    public final float x2_5;                             //   20dp
    public final float x3;                               //   24dp
    public final float x3_5;                             //   28dp
    public final float x3_75;                            //   30dp
    public final float x4;                               //   32dp
    public final float x4_25;                            //   34dp
    public final float x4_5;                             //   36dp
    public final float x5;                               //   40dp
    public final float x5_5;                             //   44dp
    public final float x5_6;                             //   45dp
    public final float x6;                               //   48dp
    public final float x7;                               //   56dp
    public final float x7_5;                             //   60dp
    public final float x8;                               //   64dp
    public final float x8_5;                             //   68dp
    public final float x9;                               //   72dp
    public final float x10;                              //   80dp
    public final float x10_5;                            //   84dp
    public final float x11;                              //   88dp
    public final float x12;                              //   96dp
    public final float x12_5;                            //  100dp
    public final float x12_75;                           //  102dp
    public final float x13;                              //  104dp
    public final float x14;                              //  112dp
    public final float x14_5;                            //  116dp
    public final float x14_75;                           //  118dp
    public final float x15;                              //  120dp
    public final float x15_5;                            //  124dp
    public final float x16;                              //  128dp
    public final float x16_5;                            //  132dp
    public final float x17;                              //  136dp
    public final float x20;                              //  160dp
    public final float x22;                              //  176dp
    public final float x32;                              //  256dp
    public final float x39;                              //  312dp
    public final float x60;                              //  480dp
    /**
     * Last and largest field; hashCode and toString treat it as the closing term, so a new field
     * placed after it needs those endings changed too.
     */
    public final float x75;                              //  600dp

    /**
     * The only constructor takes no arguments and hard-codes every value, so two instances never
     * differ and equals between them always returns true.
     */
    public Indents() {
        // Each int literal is widened to float before it is wrapped, so every field holds a whole
        // number of dp.
        this.x0 = Dp.constructor_impl(0);
        this.x0_125 = Dp.constructor_impl(1);
        this.x0_25 = Dp.constructor_impl(2);
        this.x0_375 = Dp.constructor_impl(3);
        this.x0_5 = Dp.constructor_impl(4);
        this.x0_75 = Dp.constructor_impl(6);
        this.x1 = Dp.constructor_impl(8);
        this.x1_25 = Dp.constructor_impl(10);
        this.x1_5 = Dp.constructor_impl(12);
        this.x1_75 = Dp.constructor_impl(14);
        this.x1_875 = Dp.constructor_impl(15);
        this.x2 = Dp.constructor_impl(16);
        this.x2_25 = Dp.constructor_impl(18);
        this.x2_5 = Dp.constructor_impl(20);
        this.x3 = Dp.constructor_impl(24);
        this.x3_5 = Dp.constructor_impl(28);
        this.x3_75 = Dp.constructor_impl(30);
        this.x4 = Dp.constructor_impl(32);
        this.x4_25 = Dp.constructor_impl(34);
        this.x4_5 = Dp.constructor_impl(36);
        this.x5 = Dp.constructor_impl(40);
        this.x5_5 = Dp.constructor_impl(44);
        this.x5_6 = Dp.constructor_impl(45);
        this.x6 = Dp.constructor_impl(48);
        this.x7 = Dp.constructor_impl(56);
        this.x7_5 = Dp.constructor_impl(60);
        this.x8 = Dp.constructor_impl(64);
        this.x8_5 = Dp.constructor_impl(68);
        this.x9 = Dp.constructor_impl(72);
        this.x10 = Dp.constructor_impl(80);
        this.x10_5 = Dp.constructor_impl(84);
        this.x11 = Dp.constructor_impl(88);
        this.x12 = Dp.constructor_impl(96);
        this.x12_5 = Dp.constructor_impl(100);
        this.x12_75 = Dp.constructor_impl(102);
        this.x13 = Dp.constructor_impl(104);
        this.x14 = Dp.constructor_impl(112);
        this.x14_5 = Dp.constructor_impl(116);
        this.x14_75 = Dp.constructor_impl(118);
        this.x15 = Dp.constructor_impl(120);
        this.x15_5 = Dp.constructor_impl(124);
        this.x16 = Dp.constructor_impl(128);
        this.x16_5 = Dp.constructor_impl(132);
        this.x17 = Dp.constructor_impl(136);
        this.x20 = Dp.constructor_impl(160);
        this.x22 = Dp.constructor_impl(176);
        this.x32 = Dp.constructor_impl(256);
        this.x39 = Dp.constructor_impl(312);
        this.x60 = Dp.constructor_impl(480);
        this.x75 = Dp.constructor_impl(600);
    }

    /**
     * Builds the hash as one chain: the first field seeds it, each middle field is folded in
     * through TabRowDpHashes.hashDp with the running result and 31, and the last field is added at
     * the end. Because the running value feeds every call, the result depends on field order as
     * well as on the values.
     */
    @Override
    public int hashCode() {
        // The seed is multiplied by 31 here, before the chain begins, so the first field is not
        // passed to hashDp.
        int result = Dp.hashCode_impl(this.x0) * 31;
        // hashDp takes the field value, the running result and 31, and its return replaces result;
        // skipping a field here would let two objects that differ only in that field share a hash.
        result = TabRowDpHashes.hashDp(this.x0_125, result, 31);
        result = TabRowDpHashes.hashDp(this.x0_25, result, 31);
        result = TabRowDpHashes.hashDp(this.x0_375, result, 31);
        result = TabRowDpHashes.hashDp(this.x0_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x0_75, result, 31);
        result = TabRowDpHashes.hashDp(this.x1, result, 31);
        result = TabRowDpHashes.hashDp(this.x1_25, result, 31);
        result = TabRowDpHashes.hashDp(this.x1_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x1_75, result, 31);
        result = TabRowDpHashes.hashDp(this.x1_875, result, 31);
        result = TabRowDpHashes.hashDp(this.x2, result, 31);
        result = TabRowDpHashes.hashDp(this.x2_25, result, 31);
        result = TabRowDpHashes.hashDp(this.x2_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x3, result, 31);
        result = TabRowDpHashes.hashDp(this.x3_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x3_75, result, 31);
        result = TabRowDpHashes.hashDp(this.x4, result, 31);
        result = TabRowDpHashes.hashDp(this.x4_25, result, 31);
        result = TabRowDpHashes.hashDp(this.x4_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x5, result, 31);
        result = TabRowDpHashes.hashDp(this.x5_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x5_6, result, 31);
        result = TabRowDpHashes.hashDp(this.x6, result, 31);
        result = TabRowDpHashes.hashDp(this.x7, result, 31);
        result = TabRowDpHashes.hashDp(this.x7_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x8, result, 31);
        result = TabRowDpHashes.hashDp(this.x8_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x9, result, 31);
        result = TabRowDpHashes.hashDp(this.x10, result, 31);
        result = TabRowDpHashes.hashDp(this.x10_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x11, result, 31);
        result = TabRowDpHashes.hashDp(this.x12, result, 31);
        result = TabRowDpHashes.hashDp(this.x12_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x12_75, result, 31);
        result = TabRowDpHashes.hashDp(this.x13, result, 31);
        result = TabRowDpHashes.hashDp(this.x14, result, 31);
        result = TabRowDpHashes.hashDp(this.x14_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x14_75, result, 31);
        result = TabRowDpHashes.hashDp(this.x15, result, 31);
        result = TabRowDpHashes.hashDp(this.x15_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x16, result, 31);
        result = TabRowDpHashes.hashDp(this.x16_5, result, 31);
        result = TabRowDpHashes.hashDp(this.x17, result, 31);
        result = TabRowDpHashes.hashDp(this.x20, result, 31);
        result = TabRowDpHashes.hashDp(this.x22, result, 31);
        result = TabRowDpHashes.hashDp(this.x32, result, 31);
        result = TabRowDpHashes.hashDp(this.x39, result, 31);
        result = TabRowDpHashes.hashDp(this.x60, result, 31);
        // The last field's hash is added without the 31 factor, so it closes the chain instead of
        // joining it.
        return Dp.hashCode_impl(this.x75) + result;
    }

    /**
     * Produces a data-class style string, Indents(x0=..., x0_125=..., ...), in field order; this
     * is the form the class's own field labels spell out.
     */
    @Override
    public String toString() {
        // The builder opens with the class name and the first label, so the first appendDp call
        // has only the value left to write.
        final StringBuilder sb = new StringBuilder("Indents(x0=");
        // Each appendDp call gets one field's value and the label of the field after it, so the
        // calls and labels must move together when fields change.
        TabRowDpAppender.appendDp(this.x0, sb, ", x0_125=");
        TabRowDpAppender.appendDp(this.x0_125, sb, ", x0_25=");
        TabRowDpAppender.appendDp(this.x0_25, sb, ", x0_375=");
        TabRowDpAppender.appendDp(this.x0_375, sb, ", x0_5=");
        TabRowDpAppender.appendDp(this.x0_5, sb, ", x0_75=");
        TabRowDpAppender.appendDp(this.x0_75, sb, ", x1=");
        TabRowDpAppender.appendDp(this.x1, sb, ", x1_25=");
        TabRowDpAppender.appendDp(this.x1_25, sb, ", x1_5=");
        TabRowDpAppender.appendDp(this.x1_5, sb, ", x1_75=");
        // Here the chain goes on inline: the builder that appendDp returns is used to write x1_875
        // directly through Dp.toString_impl and then the x2 label, which is why x1_875 has no
        // appendDp call of its own.
        TabRowDpAppender.appendDp(this.x1_75, sb, ", x1_875=").append(Dp.toString_impl(this.x1_875)).append(", x2=");
        TabRowDpAppender.appendDp(this.x2, sb, ", x2_25=");
        TabRowDpAppender.appendDp(this.x2_25, sb, ", x2_5=");
        TabRowDpAppender.appendDp(this.x2_5, sb, ", x3=");
        TabRowDpAppender.appendDp(this.x3, sb, ", x3_5=");
        TabRowDpAppender.appendDp(this.x3_5, sb, ", x3_75=");
        TabRowDpAppender.appendDp(this.x3_75, sb, ", x4=");
        TabRowDpAppender.appendDp(this.x4, sb, ", x4_25=");
        TabRowDpAppender.appendDp(this.x4_25, sb, ", x4_5=");
        TabRowDpAppender.appendDp(this.x4_5, sb, ", x5=");
        TabRowDpAppender.appendDp(this.x5, sb, ", x5_5=");
        // x5_6 is written directly after the returned builder, and the x6 label is appended on the
        // next line instead of being passed in.
        TabRowDpAppender.appendDp(this.x5_5, sb, ", x5_6=").append(Dp.toString_impl(this.x5_6));
        // Needed because the line above ends with a value; without it the x6 value would run
        // straight on after the x5_6 value.
        sb.append(", x6=");
        TabRowDpAppender.appendDp(this.x6, sb, ", x7=");
        TabRowDpAppender.appendDp(this.x7, sb, ", x7_5=");
        TabRowDpAppender.appendDp(this.x7_5, sb, ", x8=");
        TabRowDpAppender.appendDp(this.x8, sb, ", x8_5=");
        TabRowDpAppender.appendDp(this.x8_5, sb, ", x9=");
        TabRowDpAppender.appendDp(this.x9, sb, ", x10=");
        TabRowDpAppender.appendDp(this.x10, sb, ", x10_5=");
        TabRowDpAppender.appendDp(this.x10_5, sb, ", x11=");
        TabRowDpAppender.appendDp(this.x11, sb, ", x12=");
        // Same inline pattern: x12_5 is written directly and the x12_75 label follows, so the next
        // call starts with the x12_75 value.
        TabRowDpAppender.appendDp(this.x12, sb, ", x12_5=").append(Dp.toString_impl(this.x12_5)).append(", x12_75=");
        TabRowDpAppender.appendDp(this.x12_75, sb, ", x13=");
        TabRowDpAppender.appendDp(this.x13, sb, ", x14=");
        TabRowDpAppender.appendDp(this.x14, sb, ", x14_5=");
        TabRowDpAppender.appendDp(this.x14_5, sb, ", x14_75=");
        TabRowDpAppender.appendDp(this.x14_75, sb, ", x15=");
        TabRowDpAppender.appendDp(this.x15, sb, ", x15_5=");
        TabRowDpAppender.appendDp(this.x15_5, sb, ", x16=");
        TabRowDpAppender.appendDp(this.x16, sb, ", x16_5=");
        TabRowDpAppender.appendDp(this.x16_5, sb, ", x17=");
        TabRowDpAppender.appendDp(this.x17, sb, ", x20=");
        // x22 is written directly here, and its following label is added on the next line.
        TabRowDpAppender.appendDp(this.x20, sb, ", x22=").append(Dp.toString_impl(this.x22));
        // Supplies the x32 label that the direct write of x22 left out.
        sb.append(", x32=");
        TabRowDpAppender.appendDp(this.x32, sb, ", x39=");
        TabRowDpAppender.appendDp(this.x39, sb, ", x60=");
        // The last field is written directly and the closing parenthesis completes the string; a
        // field added after x75 would have to go before this parenthesis.
        TabRowDpAppender.appendDp(this.x60, sb, ", x75=").append(Dp.toString_impl(this.x75)).append(')');
        return sb.toString();
    }

    /**
     * Compares field by field in declaration order with Dp.equals_impl0 and returns false at the
     * first mismatch, so later fields are read only while all earlier ones match.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference is equal without reading any field.
        if (this == other) return true;
        // A null argument fails instanceof and returns false here, so the cast below never sees
        // null or another type.
        if (!(other instanceof Indents)) return false;
        final Indents that = (Indents) other;
        // Each check compares one field of this object with the same field of the other; a field
        // left out of this list would be ignored by equality while hashCode still uses it.
        if (!Dp.equals_impl0(this.x0, that.x0))             return false;
        if (!Dp.equals_impl0(this.x0_125, that.x0_125))     return false;
        if (!Dp.equals_impl0(this.x0_25, that.x0_25))       return false;
        if (!Dp.equals_impl0(this.x0_375, that.x0_375))     return false;
        if (!Dp.equals_impl0(this.x0_5, that.x0_5))         return false;
        if (!Dp.equals_impl0(this.x0_75, that.x0_75))       return false;
        if (!Dp.equals_impl0(this.x1, that.x1))             return false;
        if (!Dp.equals_impl0(this.x1_25, that.x1_25))       return false;
        if (!Dp.equals_impl0(this.x1_5, that.x1_5))         return false;
        if (!Dp.equals_impl0(this.x1_75, that.x1_75))       return false;
        if (!Dp.equals_impl0(this.x1_875, that.x1_875))     return false;
        if (!Dp.equals_impl0(this.x2, that.x2))             return false;
        if (!Dp.equals_impl0(this.x2_25, that.x2_25))       return false;
        if (!Dp.equals_impl0(this.x2_5, that.x2_5))         return false;
        if (!Dp.equals_impl0(this.x3, that.x3))             return false;
        if (!Dp.equals_impl0(this.x3_5, that.x3_5))         return false;
        if (!Dp.equals_impl0(this.x3_75, that.x3_75))       return false;
        if (!Dp.equals_impl0(this.x4, that.x4))             return false;
        if (!Dp.equals_impl0(this.x4_25, that.x4_25))       return false;
        if (!Dp.equals_impl0(this.x4_5, that.x4_5))         return false;
        if (!Dp.equals_impl0(this.x5, that.x5))             return false;
        if (!Dp.equals_impl0(this.x5_5, that.x5_5))         return false;
        if (!Dp.equals_impl0(this.x5_6, that.x5_6))         return false;
        if (!Dp.equals_impl0(this.x6, that.x6))             return false;
        if (!Dp.equals_impl0(this.x7, that.x7))             return false;
        if (!Dp.equals_impl0(this.x7_5, that.x7_5))         return false;
        if (!Dp.equals_impl0(this.x8, that.x8))             return false;
        if (!Dp.equals_impl0(this.x8_5, that.x8_5))         return false;
        if (!Dp.equals_impl0(this.x9, that.x9))             return false;
        if (!Dp.equals_impl0(this.x10, that.x10))           return false;
        if (!Dp.equals_impl0(this.x10_5, that.x10_5))       return false;
        if (!Dp.equals_impl0(this.x11, that.x11))           return false;
        if (!Dp.equals_impl0(this.x12, that.x12))           return false;
        if (!Dp.equals_impl0(this.x12_5, that.x12_5))       return false;
        if (!Dp.equals_impl0(this.x12_75, that.x12_75))     return false;
        if (!Dp.equals_impl0(this.x13, that.x13))           return false;
        if (!Dp.equals_impl0(this.x14, that.x14))           return false;
        if (!Dp.equals_impl0(this.x14_5, that.x14_5))       return false;
        if (!Dp.equals_impl0(this.x14_75, that.x14_75))     return false;
        if (!Dp.equals_impl0(this.x15, that.x15))           return false;
        if (!Dp.equals_impl0(this.x15_5, that.x15_5))       return false;
        if (!Dp.equals_impl0(this.x16, that.x16))           return false;
        if (!Dp.equals_impl0(this.x16_5, that.x16_5))       return false;
        if (!Dp.equals_impl0(this.x17, that.x17))           return false;
        if (!Dp.equals_impl0(this.x20, that.x20))           return false;
        if (!Dp.equals_impl0(this.x22, that.x22))           return false;
        if (!Dp.equals_impl0(this.x32, that.x32))           return false;
        if (!Dp.equals_impl0(this.x39, that.x39))           return false;
        if (!Dp.equals_impl0(this.x60, that.x60))           return false;
        if (!Dp.equals_impl0(this.x75, that.x75))           return false;
        // Reached only when all fifty fields matched.
        return true;
    }

}
