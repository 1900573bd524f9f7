/*
 * Builds a lookup table once, when the class loads, from each Locale constant's ordinal to a fixed
 * case number from 1 through 20. A switch over Locale can then branch on these stable numbers
 * rather than on ordinals, which shift if the enum is reordered.
 */
package com.selbenor.android.sdk.common.internal.mapper.common;

import com.selbenor.android.sdk.common.api.models.common.Locale;

// Maps enum ordinals to switch case indices.
public abstract class LocaleMapper {
    /**
     * Indexed by Locale.ordinal(). Any constant not listed below keeps the default 0, which
     * matches none of the numbers 1 through 20.
     */
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$api$models$common$Locale;

    static {
        // Sized from values().length at runtime, so a constant added to Locale still gets a slot
        // instead of causing an ArrayIndexOutOfBoundsException.
        int[] mapping = new int[Locale.values().length];
        // Each assignment sits in its own try. If one constant is absent from the loaded Locale,
        // the resulting NoSuchFieldError skips only that entry and the rest of the table still
        // fills; for example, with CS missing, DE still gets 2.
        try {
            mapping[Locale.CS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.DE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.EN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.ES.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.FR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.HI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.ID.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.IT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.JA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.KO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.PL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.PT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.PT_BR.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.RU.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.TH.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.TR.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.UK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.VI.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.ZH.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Locale.ZH_HANT.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        // Assigned to the public field only after every entry has been written.
        $SwitchMap$com$selbenor$android$sdk$common$api$models$common$Locale = mapping;
    }
}
