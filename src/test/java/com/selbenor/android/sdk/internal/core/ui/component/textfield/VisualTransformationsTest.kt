package com.selbenor.android.sdk.internal.core.ui.component.textfield

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import org.junit.Assert.assertEquals
import org.junit.Test

/** The formatting of card number, expiry and date fields, and the cursor mapping between the two texts. */
class VisualTransformationsTest {

    private fun TransformedText.originalOffsets(transformedOffsets: IntRange) =
        transformedOffsets.map { offsetMapping.transformedToOriginal(it) }

    private fun TransformedText.transformedOffsets(originalOffsets: IntRange) =
        originalOffsets.map { offsetMapping.originalToTransformed(it) }

    @Test
    fun cardNumberIsGroupedByFourAndTheCursorSkipsTheSpaces() {
        val out = CardNumberVisualTransformation().filter(AnnotatedString("42424242424"))
        assertEquals("4242 4242 424", out.text.text)
        // Original offset 4 maps to 5 and 8 to 10, skipping the spaces at transformed 4 and 9.
        assertEquals(listOf(0, 1, 2, 3, 5, 6, 7, 8, 10, 11, 12, 13), out.transformedOffsets(0..11))
        // A space and the digit after it share one original offset (transformed 4 and 5 both map
        // to 4). The end, 13, maps to 11.
        assertEquals(listOf(0, 1, 2, 3, 4, 4, 5, 6, 7, 8, 8, 9, 10, 11), out.originalOffsets(0..13))
    }

    @Test
    fun cardNumberKeepsNineteenDigits() {
        // 23 digits are cut to 19. Four spaces make 23 characters, so the offsets 19 and 23 map to
        // each other.
        val out = CardNumberVisualTransformation().filter(AnnotatedString("12345678901234567890123"))
        assertEquals("1234 5678 9012 3456 789", out.text.text)
        assertEquals(23, out.offsetMapping.originalToTransformed(19))
        assertEquals(19, out.offsetMapping.transformedToOriginal(23))
    }

    @Test
    fun expiryDateGetsASlashAfterTheMonth() {
        // Two digits get no slash; the slash appears only once a third digit exists.
        assertEquals("12", ExpiryDateVisualTransformation().filter(AnnotatedString("12")).text.text)
        // Only four digits are kept, so "99" is dropped.
        val out = ExpiryDateVisualTransformation().filter(AnnotatedString("122599"))
        assertEquals("12/25", out.text.text)
        assertEquals(listOf(0, 1, 2, 4, 5), out.transformedOffsets(0..4))
        assertEquals(listOf(0, 1, 2, 2, 3, 4), out.originalOffsets(0..5))
    }

    @Test
    fun dateGetsSlashesBetweenDayMonthAndYear() {
        // The slash goes in as soon as the third digit exists: "151" becomes "15/1".
        assertEquals("15/1", SlashGroupVisualTransformation.filter(AnnotatedString("151")).text.text)
        // Eight digits are kept, shown as dd/mm/yyyy with two slashes, so the trailing "99" is
        // dropped.
        val out = SlashGroupVisualTransformation.filter(AnnotatedString("1512202699"))
        assertEquals("15/12/2026", out.text.text)
        assertEquals(listOf(0, 1, 2, 4, 5, 7, 8, 9, 10), out.transformedOffsets(0..8))
        assertEquals(listOf(0, 1, 2, 2, 3, 4, 4, 5, 6, 7, 8), out.originalOffsets(0..10))
    }
}
