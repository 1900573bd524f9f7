package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.input.OffsetMapping

/**
 * Offset mapping for [CardNumberVisualTransformation]: a space follows every fourth digit.
 */
internal class CardNumberOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int = offset + offset / 4

    override fun transformedToOriginal(offset: Int): Int = offset - offset / 5
}
