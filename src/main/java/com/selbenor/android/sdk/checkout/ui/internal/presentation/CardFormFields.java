/*
 * Declares, once at class load, how each checkout form field takes input: a normalizer that cleans
 * typed text, the on-screen keyboard type, an optional autofill content type, and a further
 * setting. Entries are keyed either by field name or by field type, and defaultField stands apart
 * as a digits-only, numeric-keyboard presentation with no content type.
 */
package com.selbenor.android.sdk.checkout.ui.internal.presentation;

import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.text.input.KeyboardType;

import com.selbenor.android.sdk.internal.core.ui.component.textfield.SlashGroupVisualTransformation;
import com.selbenor.android.sdk.internal.domain.normalization.DigitsOnlyNormalizer;
import com.selbenor.android.sdk.internal.domain.normalization.DocumentNormalizer;
import com.selbenor.android.sdk.internal.domain.normalization.PersonNameNormalizer;
import com.selbenor.android.sdk.internal.domain.normalization.PhoneNormalizer;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class CardFormFields {
    /**
     * Keys are unique, so mapOf keeps all nine entries in insertion order. The raw Map type means
     * readers must cast values to FieldInputPresentation, and an unknown name yields null. The
     * five name keys share PersonNameNormalizer and the text keyboard and differ only in autofill
     * content type. Each entry builds its own normalizer instance. Every entry passes a trailing
     * int: 4 where a content type is set, 12 where it is null.
     */
    public static final Map fieldsByName = MapsKt.mapOf(
        TuplesKt.to(
            "cardholder_name",
            new FieldInputPresentation(
                new PersonNameNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                ContentType.Companion.getPersonFullName(),
                4
            )
        ),
        TuplesKt.to(
            "first_name",
            new FieldInputPresentation(
                new PersonNameNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                ContentType.Companion.getPersonFirstName(),
                4
            )
        ),
        TuplesKt.to(
            "last_name",
            new FieldInputPresentation(
                new PersonNameNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                ContentType.Companion.getPersonLastName(),
                4
            )
        ),
        TuplesKt.to(
            "owner_name",
            new FieldInputPresentation(
                new PersonNameNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                ContentType.Companion.getPersonFullName(),
                4
            )
        ),
        TuplesKt.to(
            "full_name",
            new FieldInputPresentation(
                new PersonNameNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                ContentType.Companion.getPersonFullName(),
                4
            )
        ),
        TuplesKt.to(
            "blik_code",
            new FieldInputPresentation(
                new DigitsOnlyNormalizer(Integer.valueOf(6)),
                KeyboardType.Companion.getNumber_PjHm6EE(),
                null,
                12
            )
        ),
        TuplesKt.to(
            "phone_number",
            new FieldInputPresentation(
                new PhoneNormalizer(),
                KeyboardType.Companion.getPhone_PjHm6EE(),
                ContentType.Companion.getPhoneNumberNational(),
                4
            )
        ),
        TuplesKt.to(
            "social_security_number",
            new FieldInputPresentation(
                new DigitsOnlyNormalizer(),
                KeyboardType.Companion.getNumber_PjHm6EE(),
                null,
                12
            )
        ),
        TuplesKt.to(
            "document_ebanx",
            new FieldInputPresentation(
                new DocumentNormalizer(),
                KeyboardType.Companion.getText_PjHm6EE(),
                null,
                12
            )
        )
    );
    /**
     * Uses the other FieldInputPresentation constructor, which takes a visual transformation
     * before the content type. birth_date is cleaned by a digits normalizer built with 8 and
     * displayed through SlashGroupVisualTransformation; a visual transformation changes only what
     * is shown, not the stored text.
     */
    public static final Map fieldsByType = MapsKt.mapOf(
        TuplesKt.to(
            "birth_date",
            new FieldInputPresentation(
                new DigitsOnlyNormalizer(Integer.valueOf(8)),
                KeyboardType.Companion.getNumber_PjHm6EE(),
                SlashGroupVisualTransformation.instance,
                ContentType.Companion.getBirthDateFull()
            )
        )
    );
    /**
     * Uses the same normalizer and keyboard as birth_date, with no transformation or content type,
     * and passes 8 as the trailing int.
     */
    public static final FieldInputPresentation defaultField = new FieldInputPresentation(
        new DigitsOnlyNormalizer(Integer.valueOf(8)),
        KeyboardType.Companion.getNumber_PjHm6EE(),
        null,
        8
    );
}
