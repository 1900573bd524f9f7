/*
 * Carries order and option ids plus an optional return URL, locale and paylink user id.
 */
package com.selbenor.android.sdk.internal.domain.model

import java.util.Locale

/**
 * locale has no default, so callers must pass it even when it is null, unlike returnUrl and
 * paylinkUserId.
 */
internal data class PaymentByTokenForm(
    val orderId: String,
    val optionId: String,
    val returnUrl: String? = null,
    val locale: Locale?,
    val paylinkUserId: String? = null
) {
    // channel is always "Android" and cmid always null; both still take part in hashCode and toString
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + optionId.hashCode()
        result = 31 * result + (returnUrl?.hashCode() ?: 0)
        // Constant terms shift every hash alike, so hashes still match whenever equals holds,
        // because equals compares only constructor fields.
        result = 31 * result + "Android".hashCode()
        result = 31 * result + (locale?.hashCode() ?: 0)
        result = 31 * result + 0
        result = 31 * result + (paylinkUserId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentByTokenForm(orderId=" + orderId + ", optionId=" + optionId + ", returnUrl=" + returnUrl +
            ", channel=Android, locale=" + locale + ", cmid=null, paylinkUserId=" + paylinkUserId + ")"
    }
}
