package com.selbenor.android.sdk.internal.core.ui.theme.colors;

import androidx.compose.ui.graphics.Color;

public abstract class ColorHash {

    // Folds one colour into a running hash value.
    public static int hashCombine(long self, int hash, int nextMultiplier) {
        // The sum is multiplied, so the next field's hash enters unscaled.
        return (Color.hashCode_impl(self) + hash) * nextMultiplier;
    }
}
