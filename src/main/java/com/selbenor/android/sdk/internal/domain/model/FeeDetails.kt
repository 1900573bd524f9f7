/*
 * Carries one fee's amount, display text, percent, name and included and visible flags, all
 * nullable.
 */
package com.selbenor.android.sdk.internal.domain.model

data class FeeDetails(
    val amount: String?,
    val amountDisplay: String?,
    val included: Boolean?,
    val name: String?,
    val percent: String?,
    val visible: Boolean?
) {
    /**
     * Prints under the label Fee rather than the class name.
     */
    override fun toString(): String {
        return "Fee(amount=$amount, amountDisplay=$amountDisplay, included=$included, name=$name, percent=$percent, visible=$visible)"
    }
}
