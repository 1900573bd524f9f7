/*
 * Full-match regex: name, @, domain, a dot, then two or more letters.
 */
package com.selbenor.android.sdk.internal.ui.validation

object EmailPatterns {
    val emailRegex = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
}
