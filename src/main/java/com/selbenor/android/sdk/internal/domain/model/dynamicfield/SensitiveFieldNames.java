/*
 * Holds one constant set of field-name strings, built once at class load by joining five literal
 * groups with Kotlin's SetsKt helpers, so callers can test a name for membership.
 */
package com.selbenor.android.sdk.internal.domain.model.dynamicfield;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Abstract and holding only a static field, so it acts as a constant holder and cannot be
 * instantiated directly.
 */
public abstract class SensitiveFieldNames {
    /**
     * Each nested plus call joins the set built so far with the next group, giving card, address,
     * user, document and phone-verification names; the groups share no entries, so the result has
     * 17 distinct names. Matching uses String equality, so it is exact and case-sensitive:
     * "Card_Number" is not a member. A name added to any group joins the set, and a name repeated
     * across groups appears only once.
     */
    public final static Set<String> keys = SetsKt.plus(
            SetsKt.plus(
                    SetsKt.plus(
                            SetsKt.plus(
                                    SetsKt.setOf(
                                            // Card fields
                                            new String[]{
                                                    "card_number",
                                                    "cvc",
                                                    "expire_month",
                                                    "expire_year",
                                                    "expiry_month",
                                                    "expiry_year"
                                            }
                                    ),
                                    SetsKt.setOf(
                                            // Address fields
                                            new String[]{
                                                    "city",
                                                    "country",
                                                    "street",
                                                    "postal_code",
                                                    "state",
                                            }
                                    )
                            ),
                            SetsKt.setOf(
                                    // User fields
                                    new String[]{
                                            "first_name",
                                            "last_name"
                                    }
                            )
                    ),
                    SetsKt.setOf(
                            // Document fields
                            new String[]{
                                    "document_ebanx",
                                    "document_ebanx_type",
                            }
                    )
            ),
            SetsKt.setOf(
            // Phone verification
                    new String[] {
                            "phone_number",
                            "birth_date"
                    }
            )
    );
}
