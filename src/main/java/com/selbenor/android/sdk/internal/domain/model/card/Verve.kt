package com.selbenor.android.sdk.internal.domain.model.card

// Kotlin form of Verve.java (left out of the build)
object Verve : CardBrand() {
    override fun toString(): String = "Verve"
}
