/*
 * Maps cursor offsets between raw text and its displayed form as if one character were inserted
 * after the second raw character and another after the fourth, clamping each result to the length
 * given for the target text.
 */
package com.selbenor.android.sdk.internal.core.ui.component.textfield;

import androidx.compose.ui.text.input.OffsetMapping;

import kotlin.ranges.RangesKt;

public final class TransformOffsetMapping implements OffsetMapping {
    public final int originalLength;
    public final int transformedLength;

    /**
     * Initialize the offset mapping.
     *
     * @param lengthOfMaskOriginal length of original text
     * @param lengthOfMaskedText  length of masked text
     */
    public TransformOffsetMapping(
        int lengthOfMaskOriginal,
        int lengthOfMaskedText
    ) {
        this.originalLength = lengthOfMaskOriginal;
        this.transformedLength = lengthOfMaskedText;
    }

    @Override
    public int originalToTransformed(int offset) {
        int expectedIndex = offset;
        // Offset 5 takes the second branch and becomes 7; anything past 8 jumps straight to the
        // displayed end.
        if (offset > 2) {
            if (offset <= 4) expectedIndex++;
            else if (offset <= 8) expectedIndex += 2;
            else expectedIndex = transformedLength;
        }
        return RangesKt.coerceAtMost(expectedIndex, transformedLength);
    }

    @Override
    public int transformedToOriginal(int offset) {
        int expectedIndex = offset;
        // Reverses that shift: displayed 7 becomes 5, and anything past 10 goes to the raw end.
        if (offset > 2) {
            if (offset <= 5) expectedIndex--;
            else if (offset <= 10) expectedIndex -= 2;
            else expectedIndex = originalLength;
        }
        return RangesKt.coerceAtMost(expectedIndex, originalLength);
    }
}
