/*
 * Exposes a fixed, read-only set of five country codes through its field and getCountryCodes.
 */
package com.selbenor.android.sdk.internal.data.repo;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SanctionedCountries {
    public final Set countryCodes = SetsKt.setOf("CU", "IR", "KP", "RU", "SY");

    public final Set getCountryCodes() {
        return countryCodes;
    }
}
