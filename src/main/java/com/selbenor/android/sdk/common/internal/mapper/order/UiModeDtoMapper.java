/*
 * Uses the same numbering as the CreateUiMode table, AUTO 1, DARK 2, LIGHT 3, but keyed by
 * UiModeDto ordinals, so both enums yield matching case numbers.
 */
package com.selbenor.android.sdk.common.internal.mapper.order;

import com.selbenor.android.sdk.common.internal.dto.UiModeDto;

// Maps enum ordinals to switch case indices.
public abstract class UiModeDtoMapper {
    /**
     * Slots for constants not listed above stay 0.
     */
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$internal$dto$UiModeDto;

    static {
        int[] mapping = new int[UiModeDto.values().length];
        try {
            mapping[UiModeDto.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UiModeDto.DARK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UiModeDto.LIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$internal$dto$UiModeDto = mapping;
    }
}
