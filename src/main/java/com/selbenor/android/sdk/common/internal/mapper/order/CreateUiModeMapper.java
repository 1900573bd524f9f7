/*
 * Gives each CreateUiMode constant a fixed case number, indexed by ordinal: AUTO 1, DARK 2, LIGHT
 * 3.
 */
package com.selbenor.android.sdk.common.internal.mapper.order;

import com.selbenor.android.sdk.common.api.models.order.CreateUiMode;

// Maps enum ordinals to switch case indices.
public abstract class CreateUiModeMapper {
    /**
     * Length follows CreateUiMode.values(), so any constant beyond these three maps to 0.
     */
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$api$models$order$CreateUiMode;

    static {
        int[] mapping = new int[CreateUiMode.values().length];
        try {
            mapping[CreateUiMode.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CreateUiMode.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[CreateUiMode.LIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$api$models$order$CreateUiMode = mapping;
    }
}
