/*
 * Builds a table at class load from ItemTypeDto ordinals to case numbers 1 through 5, ITEM through
 * VIRTUAL_CURRENCY, so the numbers hold even if the enum's declaration order shifts.
 */
package com.selbenor.android.sdk.common.internal.mapper.item;

import com.selbenor.android.sdk.common.internal.dto.ItemTypeDto;

// Maps enum ordinals to switch case indices.
public abstract class ItemTypeMapper {
    /**
     * Unlisted constants read 0. A missing constant's NoSuchFieldError is swallowed, so the other
     * slots still fill.
     */
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$internal$dto$ItemTypeDto;

    static {
        int[] mapping = new int[ItemTypeDto.values().length];
        try {
            mapping[ItemTypeDto.ITEM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemTypeDto.BUNDLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemTypeDto.LOOTBOX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemTypeDto.SUBSCRIPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItemTypeDto.VIRTUAL_CURRENCY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$internal$dto$ItemTypeDto = mapping;
    }
}
