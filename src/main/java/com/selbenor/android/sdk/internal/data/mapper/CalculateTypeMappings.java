/*
 * Maps each FieldType ordinal to a case number, TEXT 1 up to PHONE 5, so code can switch over
 * FieldType.
 */
package com.selbenor.android.sdk.internal.data.mapper;

import com.selbenor.android.sdk.internal.data.model.calculate.FieldType;

public abstract class CalculateTypeMappings {
    public static final int[] $SwitchMap$com$selbenor$android$sdk$internal$data$model$calculate$FieldType;

    static {
        // Unset constants keep 0, and each store has its own try that swallows NoSuchFieldError,
        // so a missing constant skips only its own entry.
        int[] mapping = new int[FieldType.values().length];
        try {
            mapping[FieldType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldType.INT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldType.LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldType.DATE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[FieldType.PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$selbenor$android$sdk$internal$data$model$calculate$FieldType = mapping;
    }
}
