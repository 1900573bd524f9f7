/*
 * Builds the JSON for a CalculateRequest by hand. The channel, order_id and billing_address keys
 * are always written, and every other field is added only when non-null, so absent values are left
 * out rather than written as null. The billing address and locale go through the Gson context so
 * their own adapters apply. Dynamic fields are flattened into the top level last.
 */
package com.selbenor.android.sdk.internal.data.serializer

import com.selbenor.android.sdk.internal.data.model.calculate.CalculateRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PaymentRequestSerializer : JsonSerializer<CalculateRequest> {
    override fun serialize(
        src: CalculateRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.addProperty("channel", src.channel)
        jsonObject.addProperty("order_id", src.orderId)

        src.email?.let { jsonObject.addProperty("email", it) }
        src.cardNumber?.let { jsonObject.addProperty("card_number", it) }

        jsonObject.add("billing_address", context.serialize(src.billingAddress))

        src.skipAddressValidation?.let {
            jsonObject.addProperty("skip_address_validation", it)
        }

        src.locale?.let {
            jsonObject.add("locale", context.serialize(it))
        }

        src.save?.let {
            jsonObject.addProperty("save", it)
        }

        src.saveAsDefault?.let {
            jsonObject.addProperty("save_as_default", it)
        }

        src.cvc?.let { jsonObject.addProperty("cvc", it) }
        src.expiryMonth?.let { jsonObject.addProperty("expiry_month", it) }
        src.expiryYear?.let { jsonObject.addProperty("expiry_year", it) }

        src.returnUrl?.let { jsonObject.addProperty("return_url", it) }

        src.firstName?.let { jsonObject.addProperty("first_name", it) }
        src.lastName?.let { jsonObject.addProperty("last_name", it) }

        src.ebanxDocument?.let { jsonObject.addProperty("document_ebanx", it) }
        src.ebanxDocumentType?.let { jsonObject.addProperty("document_ebanx_type", it) }

        src.paylinkUserId?.let { jsonObject.addProperty("paylink_user_id", it) }

        // Each dynamic entry becomes a top-level property. A key matching an earlier one, such as
        // "email", replaces that value, because JsonObject overwrites existing members.
        src.dynamicFields?.let { dynamicFields ->
            dynamicFields.forEach { (key, value) ->
                jsonObject.addProperty(key, value)
            }
        }

        return jsonObject
    }
}
