/*
 * Declares every colour role of a text field as a composable getter that defaults to
 * Color.Unspecified, so an implementation overrides only the roles it changes and inherits the
 * rest. SuccessTextFieldState overrides the focused and unfocused roles, while
 * UnspecifiedTextFieldColors overrides none and so reports Unspecified for all of them. Because
 * the getters are @Composable, overrides may read composition locals such as Theme.colorScheme,
 * and callers must read them during composition. The properties are not grouped by state: focused,
 * unfocused, disabled and container roles are interleaved.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The colours of a text field; an unspecified colour leaves the Material default.
 */
interface TextFieldColors2 {
    val focusedTextColor: Color @Composable get() = Color.Unspecified
    val unfocusedTextColor: Color @Composable get() = Color.Unspecified
    val disabledTextColor: Color @Composable get() = Color.Unspecified
    val cursorColor: Color @Composable get() = Color.Unspecified
    val focusedBorderColor: Color @Composable get() = Color.Unspecified
    val unfocusedBorderColor: Color @Composable get() = Color.Unspecified
    /**
     * SuccessTextFieldState does not override the container roles, so a success field's background
     * stays unchanged.
     */
    val focusedContainerColor: Color @Composable get() = Color.Unspecified
    val focusedLeadingIconColor: Color @Composable get() = Color.Unspecified
    val unfocusedContainerColor: Color @Composable get() = Color.Unspecified
    val unfocusedLeadingIconColor: Color @Composable get() = Color.Unspecified
    val disabledContainerColor: Color @Composable get() = Color.Unspecified
    val focusedTrailingIconColor: Color @Composable get() = Color.Unspecified
    /**
     * This is the only error-state role declared here; there are no error text, border or icon
     * roles.
     */
    val errorContainerColor: Color @Composable get() = Color.Unspecified
    val unfocusedTrailingIconColor: Color @Composable get() = Color.Unspecified
    val focusedLabelColor: Color @Composable get() = Color.Unspecified
    val unfocusedLabelColor: Color @Composable get() = Color.Unspecified
    val focusedPlaceholderColor: Color @Composable get() = Color.Unspecified
    val unfocusedPlaceholderColor: Color @Composable get() = Color.Unspecified
    val disabledBorderColor: Color @Composable get() = Color.Unspecified
    val focusedSupportingTextColor: Color @Composable get() = Color.Unspecified
    val unfocusedSupportingTextColor: Color @Composable get() = Color.Unspecified
    val focusedPrefixColor: Color @Composable get() = Color.Unspecified
    val unfocusedPrefixColor: Color @Composable get() = Color.Unspecified
    val disabledLeadingIconColor: Color @Composable get() = Color.Unspecified
    val focusedSuffixColor: Color @Composable get() = Color.Unspecified
    val unfocusedSuffixColor: Color @Composable get() = Color.Unspecified
    val disabledTrailingIconColor: Color @Composable get() = Color.Unspecified
    val disabledLabelColor: Color @Composable get() = Color.Unspecified
    val disabledPlaceholderColor: Color @Composable get() = Color.Unspecified
    val disabledSupportingTextColor: Color @Composable get() = Color.Unspecified
    val disabledPrefixColor: Color @Composable get() = Color.Unspecified
    val disabledSuffixColor: Color @Composable get() = Color.Unspecified
}
