/*
 * Builds a lookup from each UiMode ordinal to a small case number, for use by switch statements
 * over UiMode.
 */
package com.selbenor.android.sdk.internal.core.ui.theme;

import com.selbenor.android.sdk.common.api.models.order.UiMode;

public abstract class UiModeMappings {
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$api$models$order$UiMode;

    static {
        // Entries not set below stay 0, so any UiMode constant other than DARK and LIGHT maps to
        // 0.
        int[] mapping = new int[UiMode.values().length];
        // If UiMode at run time lacks the constant, NoSuchFieldError is caught and that entry
        // stays 0 instead of breaking class initialization.
        try {
            mapping[UiMode.DARK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UiMode.LIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$api$models$order$UiMode = mapping;
    }
}
