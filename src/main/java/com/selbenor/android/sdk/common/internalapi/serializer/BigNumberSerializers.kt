/*
 * Serializers that carry BigDecimal and BigInteger through JSON as number text rather than as
 * Double, so no digits are lost. Both read through decodeNumberText and write through
 * encodeNumberText. These helpers use the raw JSON element when the format is JSON and plain
 * string encoding for any other format.
 */
package com.selbenor.android.sdk.common.internalapi.serializer

import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonUnquotedLiteral
import kotlinx.serialization.json.jsonPrimitive

/** Reads a JSON number (or numeric string) exactly as written; writes it back as a number. */
private fun Decoder.decodeNumberText(): String =
    if (this is JsonDecoder) decodeJsonElement().jsonPrimitive.content else decodeString()

/**
 * JsonUnquotedLiteral is experimental API, hence the opt-in; it writes the text as a bare JSON
 * number without quotes.
 */
@OptIn(ExperimentalSerializationApi::class)
private fun Encoder.encodeNumberText(text: String) {
    if (this is JsonEncoder) encodeJsonElement(JsonUnquotedLiteral(text)) else encodeString(text)
}

object BigDecimalSerializer : KSerializer<BigDecimal> {
    /**
     * The descriptor declares STRING because the value travels as text, yet in JSON it is written
     * unquoted.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.math.BigDecimal", PrimitiveKind.STRING)

    /**
     * Example: 12.50 reads as a BigDecimal with scale 2 kept. Text that is not a number throws
     * NumberFormatException.
     */
    override fun deserialize(decoder: Decoder): BigDecimal = BigDecimal(decoder.decodeNumberText())

    /**
     * toPlainString avoids exponent notation; for example, 1E+3 is written as 1000.
     */
    override fun serialize(encoder: Encoder, value: BigDecimal) = encoder.encodeNumberText(value.toPlainString())
}

object BigIntegerSerializer : KSerializer<BigInteger> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("java.math.BigInteger", PrimitiveKind.STRING)

    /**
     * A decimal such as 1.5 is not an integer and throws NumberFormatException.
     */
    override fun deserialize(decoder: Decoder): BigInteger = BigInteger(decoder.decodeNumberText())

    override fun serialize(encoder: Encoder, value: BigInteger) = encoder.encodeNumberText(value.toString())
}
