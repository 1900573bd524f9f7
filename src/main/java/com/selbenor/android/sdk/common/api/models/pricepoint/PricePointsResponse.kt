/*
 * Bundles a PricePointsContext with its list of PricePoint entries and compares both, so equality
 * depends on every nested value.
 */
package com.selbenor.android.sdk.common.api.models.pricepoint

class PricePointsResponse(
    val context: PricePointsContext,
    val pricePoints: List<PricePoint>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PricePointsResponse
        if (context != other.context) return false
        // List equality goes element by element in order, so the same price points in a different
        // order make two responses unequal.
        if (pricePoints != other.pricePoints) return false
        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + pricePoints.hashCode()
        return result
    }

    override fun toString(): String {
        return "PricePointsResponse(context=$context, pricePoints=$pricePoints)"
    }
}
