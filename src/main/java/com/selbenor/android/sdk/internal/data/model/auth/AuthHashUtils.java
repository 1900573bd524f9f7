/*
 * Hash helper that adds offset to value's hash code and then multiplies, wrapping on int overflow.
 */
package com.selbenor.android.sdk.internal.data.model.auth;

public abstract class AuthHashUtils {
    public static int combineHash(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }
}
