/*
 * Declares the color lookups a text field needs, one per part and state, each called during
 * composition with a Composer and returning a Compose color as a packed long.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield.state;

import androidx.compose.runtime.Composer;

public interface TextFieldColors2 {

    /**
     * Text colors come as a disabled, focused and unfocused trio; in the implementation shown the
     * int argument is only forwarded to tracing.
     */
    long getDisabledTextColor(Composer composer, int value);

    long getFocusedTextColor(Composer composer, int value);

    long getUnfocusedTextColor(Composer composer, int value);

    long getDisabledContainerColor(Composer composer, int value);

    /**
     * Only the container has an error-state color; every other part is resolved from disabled,
     * focused or unfocused state alone.
     */
    long getErrorContainerColor(Composer composer, int value);

    long getFocusedContainerColor(Composer composer, int value);

    long getUnfocusedContainerColor(Composer composer, int value);

    /**
     * The cursor color has no state variant.
     */
    long getCursorColor(Composer composer, int value);

    long getDisabledBorderColor(Composer composer, int value);

    long getFocusedBorderColor(Composer composer, int value);

    long getUnfocusedBorderColor(Composer composer, int value);

    long getDisabledLeadingIconColor(Composer composer, int value);

    long getFocusedLeadingIconColor(Composer composer, int value);

    long getUnfocusedLeadingIconColor(Composer composer, int value);

    long getDisabledTrailingIconColor(Composer composer, int value);

    long getFocusedTrailingIconColor(Composer composer, int value);

    long getUnfocusedTrailingIconColor(Composer composer, int value);

    /**
     * Label colors, like the groups below, come as a focused, unfocused and disabled set.
     */
    long getFocusedLabelColor(Composer composer, int value);

    long getUnfocusedLabelColor(Composer composer, int value);

    long getDisabledLabelColor(Composer composer, int value);

    long getDisabledPlaceholderColor(Composer composer, int value);

    long getFocusedPlaceholderColor(Composer composer, int value);

    long getUnfocusedPlaceholderColor(Composer composer, int value);

    long getDisabledSupportingTextColor(Composer composer, int value);

    long getFocusedSupportingTextColor(Composer composer, int value);

    long getUnfocusedSupportingTextColor(Composer composer, int value);

    long getFocusedPrefixColor(Composer composer, int value);

    long getUnfocusedPrefixColor(Composer composer, int value);

    long getDisabledPrefixColor(Composer composer, int value);

    /**
     * Suffix colors close the list and mirror the prefix set above.
     */
    long getFocusedSuffixColor(Composer composer, int value);

    long getUnfocusedSuffixColor(Composer composer, int value);

    long getDisabledSuffixColor(Composer composer, int value);
}
