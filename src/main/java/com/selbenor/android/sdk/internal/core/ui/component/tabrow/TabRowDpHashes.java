/*
 * One step of a 31-style hash: adds the Dp's hash to the running total, then multiplies by prime.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow;

import androidx.compose.ui.unit.Dp;

public abstract class TabRowDpHashes {
    public static int combineDpHash(float value, int currentHash, int prime) {
        return (Dp.hashCode_impl(value) + currentHash) * prime;
    }
}
