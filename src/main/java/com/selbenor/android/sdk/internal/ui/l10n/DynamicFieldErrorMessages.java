/*
 * Maps dynamic form field names to Android string resource ids for error messages. One table
 * covers a missing required value, and a nested table covers an invalid value, keyed first by
 * field name and then by reason. Both are built with Kotlin's mapOf, which gives read-only maps.
 * The class is abstract and holds only static fields, so it is used without an instance.
 */
package com.selbenor.android.sdk.internal.ui.l10n;

import com.selbenor.android.sdk.checkout.ui.R;
import com.selbenor.android.sdk.internal.domain.model.FieldInvalidReason;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Default error message resources for dynamic form fields, keyed by field name.
 */
public abstract class DynamicFieldErrorMessages {

    /**
     * Six field names map to one resource each; birth_date uses the shared date string, not a
     * field-specific one. Keys are matched exactly, so a name differing in case or spelling finds
     * no entry and Map.get returns null.
     */
    public static final Map<String, Integer> requiredFieldMessages = MapsKt.mapOf(
            TuplesKt.to("cardholder_name", R.string.error_dynamic_field_cardholder_name_required),
            TuplesKt.to("full_name", R.string.error_dynamic_field_full_name_required),
            TuplesKt.to("phone_number", R.string.error_dynamic_field_phone_number_required),
            TuplesKt.to("birth_date", R.string.error_dynamic_field_date_required),
            TuplesKt.to("card_password_digest", R.string.error_dynamic_field_card_password_digest_required),
            TuplesKt.to("blik_code", R.string.error_dynamic_field_blik_code_required)
    );

    /**
     * Coverage differs by field: cardholder_name and full_name list five reasons,
     * card_password_digest and blik_code list GENERIC and INVALID_FORMAT, and phone_number and
     * birth_date list only GENERIC. Where both GENERIC and INVALID_FORMAT appear they share one
     * string. For example, looking up phone_number then TOO_LONG finds the inner map but no entry
     * for the reason, so the second get returns null.
     */
    public static final Map<String, Map<FieldInvalidReason, Integer>> invalidFieldMessages = MapsKt.mapOf(
            TuplesKt.to("cardholder_name",
                    MapsKt.mapOf(
                            TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_cardholder_name_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_FORMAT, R.string.error_dynamic_field_cardholder_name_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_STRUCTURE, R.string.error_dynamic_field_cardholder_name_invalid_structure),
                            TuplesKt.to(FieldInvalidReason.TOO_SHORT, R.string.error_dynamic_field_cardholder_name_too_short),
                            TuplesKt.to(FieldInvalidReason.TOO_LONG, R.string.error_dynamic_field_cardholder_name_too_long))),
            TuplesKt.to("full_name",
                    MapsKt.mapOf(
                            TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_full_name_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_FORMAT, R.string.error_dynamic_field_full_name_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_STRUCTURE, R.string.error_dynamic_field_full_name_invalid_structure),
                            TuplesKt.to(FieldInvalidReason.TOO_SHORT, R.string.error_dynamic_field_full_name_too_short),
                            TuplesKt.to(FieldInvalidReason.TOO_LONG, R.string.error_dynamic_field_full_name_too_long))),
            TuplesKt.to("phone_number",
                    MapsKt.mapOf(
                            TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_phone_number_invalid))),
            TuplesKt.to("birth_date",
                    MapsKt.mapOf(TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_date_invalid))),
            TuplesKt.to("card_password_digest",
                    MapsKt.mapOf(TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_card_password_digest_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_FORMAT, R.string.error_dynamic_field_card_password_digest_invalid))),
            TuplesKt.to("blik_code",
                    MapsKt.mapOf(TuplesKt.to(FieldInvalidReason.GENERIC, R.string.error_dynamic_field_blik_code_invalid),
                            TuplesKt.to(FieldInvalidReason.INVALID_FORMAT, R.string.error_dynamic_field_blik_code_invalid)))
    );
}
