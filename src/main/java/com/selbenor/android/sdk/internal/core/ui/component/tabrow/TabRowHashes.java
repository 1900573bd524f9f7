/*
 * The same hash step for a boolean: Boolean.hashCode gives 1231 for true and 1237 for false.
 */
package com.selbenor.android.sdk.internal.core.ui.component.tabrow;

public abstract class TabRowHashes {
    public static int combineBooleanHash(boolean value, int currentHash, int prime) {
        return (Boolean.hashCode(value) + currentHash) * prime;
    }
}
