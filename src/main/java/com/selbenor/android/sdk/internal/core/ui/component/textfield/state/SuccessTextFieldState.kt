/*
 * Gives a text field the success look: every focused and unfocused text, cursor, border, icon,
 * label, placeholder, supporting-text, prefix and suffix colour resolves to
 * Theme.colorScheme.success. The disabled and container colours are not overridden, so they keep
 * the TextFieldColors2 default of Color.Unspecified. Each getter reads the theme's colour
 * composition local, so it can only be read from composable code, and it picks up a different
 * scheme when a nearer provider supplies one. As a data object it has a single shared instance,
 * compared by identity.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selbenor.android.sdk.internal.core.ui.theme.Theme

/** Text field colours of a field whose value was accepted: text, border and icons in the success colour. */
data object SuccessTextFieldState : TextFieldColors2 {
    /**
     * These are getters rather than stored values, so the colour is looked up on every read and no
     * theme value is captured when the object is created.
     */
    override val focusedTextColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedTextColor: Color @Composable get() = Theme.colorScheme.success
    override val cursorColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedBorderColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedBorderColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedLeadingIconColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedLeadingIconColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedTrailingIconColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedTrailingIconColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedLabelColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedLabelColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedPlaceholderColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedPlaceholderColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedSupportingTextColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedSupportingTextColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedPrefixColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedPrefixColor: Color @Composable get() = Theme.colorScheme.success
    override val focusedSuffixColor: Color @Composable get() = Theme.colorScheme.success
    override val unfocusedSuffixColor: Color @Composable get() = Theme.colorScheme.success
}
