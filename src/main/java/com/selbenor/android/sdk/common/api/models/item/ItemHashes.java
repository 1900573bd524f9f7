/*
 * Adds a string's hashCode to a running hash, then multiplies by seed.
 */
package com.selbenor.android.sdk.common.api.models.item;

public abstract class ItemHashes {
    public static int combineHash(String str, int hash, int seed) {
        return (str.hashCode() + hash) * seed;
    }
}
