// Stand-in for Selbenor's store API (the billing backend, not part of this project): a small HTTP
// server on 127.0.0.1 serving the paths the SDK's ApiService calls, from a catalog file it is given
// (items, price points, country and currencies). Created orders are kept in memory; they stay unpaid
// unless a test's own call to markPaid says otherwise. Every request needs an X-Api-Key header.
package selbenor.store

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class StoreServer(catalogFile: File) : AutoCloseable {
    private val catalog = Json.parseToJsonElement(catalogFile.readText()).jsonObject
    private val items = catalog.getValue("items").jsonArray.map { it.jsonObject }.associateBy { it.str("sku") }
    private val minorUnit = catalog.getValue("price_minor_unit").jsonPrimitive.content.toInt()
    private val orders = ConcurrentHashMap<String, Order>()
    private val nextId = AtomicInteger(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private class Order(val json: MutableMap<String, JsonElement>, var paid: Boolean = false, var consumed: Boolean = false)

    private class Failure(val code: Int, val body: JsonElement) : Exception()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/sdk/v1/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** Marks an order paid, as the payment backend would after a payment (for tests only). */
    fun markPaid(orderId: String) {
        orders.getValue(orderId).paid = true
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            if (exchange.requestHeaders.getFirst("X-Api-Key").isNullOrBlank()) fail(401, "API key missing")
            route(exchange)
        } catch (e: Failure) {
            e.code to e.body
        } catch (e: IllegalArgumentException) {
            422 to validation(listOf("body"), e.message ?: "invalid body", "value_error")
        }
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement?> {
        val path = exchange.requestURI.path.removePrefix("/sdk/v1/").trimEnd('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body by lazy { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }
        return when (exchange.requestMethod to path) {
            "POST" to listOf("orders") -> 201 to createOrder(body)
            "GET" to listOf("orders", "unconsumed") -> 200 to unconsumed(query.required("player_id"))
            "GET" to listOf("items") -> 200 to items(query.required("skus"), query["locale"])
            "GET" to listOf("price_points") -> 200 to pricePoints(query["locale"])
            else -> when {
                path.size == 2 && path[0] == "orders" && exchange.requestMethod == "GET" -> 200 to order(path[1]).view()
                path.size == 2 && path[0] == "orders" && exchange.requestMethod == "PATCH" -> 200 to updateOrder(path[1], body)
                path.size == 3 && path[0] == "orders" && path[2] == "consume" && exchange.requestMethod == "POST" ->
                    consume(path[1], query.required("player_id"))
                else -> fail(404, "Not found: ${exchange.requestMethod} ${exchange.requestURI.path}")
            }
        }
    }

    private fun createOrder(body: JsonObject): JsonElement {
        val playerId = body.str("player_id")
        val requested = body.getValue("items").jsonArray.map { it.jsonObject }
        if (requested.isEmpty()) throw Failure(422, validation(listOf("body", "items"), "At least one item is required", "too_short"))
        val lines = requested.mapIndexed { i, item ->
            val sku = item.str("sku")
            val product = items[sku]
                ?: throw Failure(422, validation(listOf("body", "items", "$i", "sku"), "Unknown sku '$sku'", "value_error"))
            val quantity = item.optStr("quantity")?.toInt() ?: 1
            val price = product.price().getValue("amount").jsonPrimitive.content.toBigInteger()
            buildJsonObject {
                put("sku", sku)
                put("name", item.optStr("name") ?: product.localized("name", body.optStr("locale")))
                put("description", item.optStr("description") ?: product.localized("description", body.optStr("locale")))
                put("currency", product.price().str("currency"))
                put("quantity", quantity)
                put("price", price * quantity.toBigInteger())
                put("price_minor_unit", minorUnit)
                put("image_url", item.optStr("image_url") ?: product.optStr("image_url"))
            }
        }
        val amount = lines.sumOf { it.getValue("price").jsonPrimitive.content.toBigInteger() }
        val id = "ord_${nextId.getAndIncrement()}"
        val json = mutableMapOf<String, JsonElement>(
            "id" to JsonPrimitive(id),
            "user_id" to JsonPrimitive(playerId),
            "country" to catalog.getValue("country"),
            "items" to JsonArray(lines),
            "amount" to JsonPrimitive(amount),
            "price_minor_unit" to JsonPrimitive(minorUnit),
            "currency" to catalog.getValue("base_currency"),
            "checkout_url" to JsonPrimitive("${url}checkout/$id"),
            "game_id" to catalog.getValue("game_id"),
            "subtotal" to JsonPrimitive(amount),
            "sandbox" to JsonPrimitive(true),
            "total" to JsonPrimitive(amount),
            "country_locked" to JsonPrimitive(false),
        )
        body["ui_settings"]?.let { json["ui_settings"] = it }
        body["redirect_settings"]?.let { json["redirect_settings"] = it }
        orders[id] = Order(json)
        return JsonObject(json)
    }

    private fun updateOrder(id: String, body: JsonObject): JsonElement {
        val order = order(id)
        val country = body.str("country")
        if (!Regex("[A-Z]{2}").matches(country)) {
            throw Failure(422, validation(listOf("body", "country"), "Country must be an ISO 3166-1 alpha-2 code", "value_error"))
        }
        if (order.paid) fail(409, "Order $id is already paid")
        order.json["country"] = JsonPrimitive(country)
        return order.view()
    }

    private fun consume(id: String, playerId: String): Pair<Int, JsonElement?> {
        val order = order(id)
        if (order.json.getValue("user_id").jsonPrimitive.content != playerId) fail(403, "Order $id belongs to another player")
        if (!order.paid) fail(409, "Order $id is not paid")
        if (order.consumed) fail(409, "Order $id is already consumed")
        order.consumed = true
        return 204 to null
    }

    private fun unconsumed(playerId: String) = buildJsonArray {
        orders.entries.sortedBy { it.key.removePrefix("ord_").toInt() }
            .filter { (_, o) -> o.paid && !o.consumed && o.json.getValue("user_id").jsonPrimitive.content == playerId }
            .forEach { add(JsonPrimitive(it.key)) }
    }

    private fun items(skus: String, locale: String?) = buildJsonArray {
        skus.split(",").mapNotNull { items[it.trim()] }.forEach { item ->
            add(buildJsonObject {
                put("sku", item.str("sku"))
                put("name", item.localized("name", locale))
                put("description", item.localized("description", locale))
                put("type", item.str("type"))
                put("price", item.price())
                put("image_url", item.optStr("image_url"))
                put("quantity", item.optStr("quantity")?.toInt() ?: 1)
                put("is_stackable", item["is_stackable"]?.jsonPrimitive?.content == "true")
                put("is_currency", item.str("type") == "virtual_currency")
            })
        }
    }

    /** Local prices: the base price times the catalog's rate for the locale's currency. */
    private fun pricePoints(locale: String?): JsonElement {
        val local = catalog.getValue("local_currencies").jsonObject[locale ?: "en"]?.jsonObject
            ?: catalog.getValue("local_currencies").jsonObject.getValue("en").jsonObject
        val rate = BigDecimal(local.str("rate"))
        val scale = BigDecimal.TEN.pow(minorUnit)
        return buildJsonObject {
            put("context", buildJsonObject {
                put("country", local.str("country"))
                put("base_currency", catalog.str("base_currency"))
                put("local_currency", local.str("currency"))
            })
            put("price_points", buildJsonArray {
                catalog.getValue("price_points").jsonArray.map { it.jsonPrimitive.content.toBigInteger() }.forEachIndexed { i, amount ->
                    val localDecimal = (BigDecimal(amount).divide(scale) * rate).setScale(minorUnit, RoundingMode.HALF_UP)
                    add(buildJsonObject {
                        put("id", "pp_${i + 1}")
                        put("base_price", buildJsonObject {
                            put("amount", amount)
                            put("amount_decimal", BigDecimal(amount).divide(scale).setScale(minorUnit))
                        })
                        put("local_price", buildJsonObject {
                            put("amount", localDecimal.movePointRight(minorUnit).toBigInteger())
                            put("amount_decimal", localDecimal)
                            put("display", "${local.str("symbol")}${localDecimal.toPlainString()}")
                        })
                    })
                }
            })
        }
    }

    private fun order(id: String) = orders[id] ?: fail(404, "Order $id not found")

    private fun Order.view() = JsonObject(json)

    private fun JsonObject.price(): JsonObject {
        val price = getValue("price").jsonObject
        val amount = price.str("amount").toBigInteger()
        return buildJsonObject {
            put("amount", amount)
            put("amount_decimal", BigDecimal(amount).divide(BigDecimal.TEN.pow(minorUnit)).setScale(minorUnit))
            put("currency", price.str("currency"))
            put("display", "${price.str("symbol")}${BigDecimal(amount).movePointLeft(minorUnit).toPlainString()}")
        }
    }

    /** A text that is either plain or a map of locale to text (English when the locale has none). */
    private fun JsonObject.localized(key: String, locale: String?): String? = when (val value = this[key]) {
        is JsonObject -> (value[locale ?: "en"] ?: value["en"])?.jsonPrimitive?.content
        is JsonPrimitive -> value.content
        else -> null
    }

    private fun JsonObject.str(key: String) = this[key]?.jsonPrimitive?.content ?: fail(422, "Field '$key' is required")

    private fun JsonObject.optStr(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it.isString || it.content != "null" }?.content

    private fun Map<String, String>.required(key: String) = this[key] ?: fail(422, "Query parameter '$key' is required")

    private fun fail(code: Int, detail: String): Nothing = throw Failure(code, buildJsonObject { put("detail", detail) })

    private fun validation(loc: List<String>, msg: String, type: String) = buildJsonObject {
        put("detail", buildJsonArray {
            add(buildJsonObject {
                put("loc", buildJsonArray { loc.forEach { add(JsonPrimitive(it)) } })
                put("msg", msg)
                put("type", type)
            })
        })
    }
}
