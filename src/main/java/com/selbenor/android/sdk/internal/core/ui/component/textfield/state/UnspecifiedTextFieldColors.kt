package com.selbenor.android.sdk.internal.core.ui.component.textfield.state

/** Text field colours that are all the Material defaults. */
data object UnspecifiedTextFieldColors : TextFieldColors2 {
    override fun toString(): String = "UnspecifiedTextFieldState"
}
