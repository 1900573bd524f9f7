/*
 * Maps the payment form's dynamic fields to three things: how their input is normalized, which
 * keyboard they open, and which autofill content type they declare. There are three sources: a
 * table keyed by field name, a table keyed by field type, and a single default presentation.
 */
package com.selbenor.android.sdk.checkout.ui.internal.presentation

import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.text.input.KeyboardType
import com.selbenor.android.sdk.internal.core.ui.component.textfield.SlashGroupVisualTransformation
import com.selbenor.android.sdk.internal.domain.normalization.DigitsOnlyNormalizer
import com.selbenor.android.sdk.internal.domain.normalization.DocumentNormalizer
import com.selbenor.android.sdk.internal.domain.normalization.PersonNameNormalizer
import com.selbenor.android.sdk.internal.domain.normalization.PhoneNormalizer

/** How the payment form's dynamic fields take input, by field name and by field type. */
internal object CardFormFields {
    /**
     * The five person-name fields share PersonNameNormalizer and a text keyboard and differ only
     * in their autofill hint. blik_code and social_security_number both use DigitsOnlyNormalizer,
     * with 6 and with no argument. phone_number and document_ebanx have normalizers of their own.
     */
    val fieldsByName = mapOf(
        "cardholder_name" to FieldInputPresentation(PersonNameNormalizer(), KeyboardType.Text, contentType = ContentType.PersonFullName),
        "first_name" to FieldInputPresentation(PersonNameNormalizer(), KeyboardType.Text, contentType = ContentType.PersonFirstName),
        "last_name" to FieldInputPresentation(PersonNameNormalizer(), KeyboardType.Text, contentType = ContentType.PersonLastName),
        "owner_name" to FieldInputPresentation(PersonNameNormalizer(), KeyboardType.Text, contentType = ContentType.PersonFullName),
        "full_name" to FieldInputPresentation(PersonNameNormalizer(), KeyboardType.Text, contentType = ContentType.PersonFullName),
        "blik_code" to FieldInputPresentation(DigitsOnlyNormalizer(6), KeyboardType.Number),
        "phone_number" to FieldInputPresentation(PhoneNormalizer(), KeyboardType.Phone, contentType = ContentType.PhoneNumberNational),
        "social_security_number" to FieldInputPresentation(DigitsOnlyNormalizer(), KeyboardType.Number),
        "document_ebanx" to FieldInputPresentation(DocumentNormalizer(), KeyboardType.Text),
    )

    /**
     * birth_date pairs DigitsOnlyNormalizer(8) with a number keyboard and
     * SlashGroupVisualTransformation. A Compose visual transformation changes only how the text is
     * displayed, not the value that is stored.
     */
    val fieldsByType = mapOf(
        "birth_date" to FieldInputPresentation(
            DigitsOnlyNormalizer(8),
            KeyboardType.Number,
            SlashGroupVisualTransformation,
            ContentType.BirthDateFull,
        ),
    )

    /**
     * Uses the same normalizer argument and keyboard as birth_date but passes no visual
     * transformation and no content type.
     */
    val defaultField = FieldInputPresentation(DigitsOnlyNormalizer(8), KeyboardType.Number)
}
