/*
 * Appends value and then separator to the caller's builder, changing it, and returns the builder's
 * whole contents.
 */
package com.selbenor.android.sdk.internal.data.model.auth;

public abstract class AuthStringUtils {
    public static String appendChar(StringBuilder builder, String value, char separator) {
        return builder.append(value).append(separator).toString();
    }
}
