package com.selbenor.android.sdk.internal.core.ui.component.button

/** What a [PrimaryButton] shows: its label, a progress indicator, or its label greyed out. */
enum class ButtonState {
    /**
     * DEFAULT is the plain enabled button showing its label.
     */
    DEFAULT,
    LOADING,
    DISABLED,
}
