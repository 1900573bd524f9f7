/*
 * Builds two independent ordinal-indexed tables at class load, one for the public
 * CreateRedirectMode enum and one for RedirectModeDto. Matching names get the same numbers in
 * both: NO_REDIRECT 1, IMMEDIATE 2, DELAYED 3.
 */
package com.selbenor.android.sdk.common.internal.mapper.order;

import com.selbenor.android.sdk.common.api.models.order.CreateRedirectMode;
import com.selbenor.android.sdk.common.internal.dto.RedirectModeDto;

// Maps enum ordinals to switch case indices.
public abstract class RedirectModeMapper {
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$api$models$order$CreateRedirectMode;
    public static final int[] $SwitchMap$com$selbenor$android$sdk$common$internal$dto$RedirectModeDto;

    static {
        // Each table is sized from its own enum, so the two can differ in length, and constants
        // not listed keep 0.
        int[] createMapping = new int[CreateRedirectMode.values().length];
        try {
            createMapping[CreateRedirectMode.NO_REDIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            createMapping[CreateRedirectMode.IMMEDIATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            createMapping[CreateRedirectMode.DELAYED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$api$models$order$CreateRedirectMode = createMapping;
        // Filled after the first table is published. A NoSuchFieldError in either block skips only
        // that one entry and leaves the rest intact.
        int[] dtoMapping = new int[RedirectModeDto.values().length];
        try {
            dtoMapping[RedirectModeDto.NO_REDIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dtoMapping[RedirectModeDto.IMMEDIATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dtoMapping[RedirectModeDto.DELAYED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$common$internal$dto$RedirectModeDto = dtoMapping;
    }
}
