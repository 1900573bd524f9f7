/*
 * Declares one singleton CardBrand per card scheme, plus UnknownCardIssuer, each overriding only
 * toString with a fixed label. Since each is an object, an is check or an identity comparison
 * picks out a brand. Labels carry no spaces, so VisaElectronCardType prints VisaElectron and
 * HipercardType prints Hipercard.
 */
package com.selbenor.android.sdk.internal.domain.model.card

// The card schemes CardIssuerRegistry tells apart
object AmexCardType : CardBrand() {
    override fun toString(): String = "Amex"
}

object AuraCardType : CardBrand() {
    override fun toString(): String = "Aura"
}

object DinersCardType : CardBrand() {
    override fun toString(): String = "Diners"
}

object DiscoverCardType : CardBrand() {
    override fun toString(): String = "Discover"
}

object EloCardType : CardBrand() {
    override fun toString(): String = "Elo"
}

object HipercardType : CardBrand() {
    override fun toString(): String = "Hipercard"
}

object JcbCardType : CardBrand() {
    override fun toString(): String = "Jcb"
}

object MaestroCardType : CardBrand() {
    override fun toString(): String = "Maestro"
}

object MastercardType : CardBrand() {
    override fun toString(): String = "Mastercard"
}

object MirCardType : CardBrand() {
    override fun toString(): String = "Mir"
}

object ReservedCardType : CardBrand() {
    override fun toString(): String = "Reserved"
}

object UnionPayCardType : CardBrand() {
    override fun toString(): String = "UnionPay"
}

object VisaCardType : CardBrand() {
    override fun toString(): String = "Visa"
}

object VisaElectronCardType : CardBrand() {
    override fun toString(): String = "VisaElectron"
}

/**
 * Its label is Unknown; like the others, it adds nothing beyond toString.
 */
object UnknownCardIssuer : CardBrand() {
    override fun toString(): String = "Unknown"
}
