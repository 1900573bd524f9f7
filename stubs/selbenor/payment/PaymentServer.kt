// Stand-in for Selbenor's payment and login backends (billing and sign-in services, not part of this
// project): a small HTTP server on 127.0.0.1 serving the paths the checkout's PaymentService
// (`ps…`, `wh…`) and AuthUserService (`api/v1/…`) call. Orders are read from the store API stand-in;
// payment methods, card BINs, fees and form fields come from the catalog file it is given. A submitted
// payment stays unpaid unless a test's own call to markPaid says otherwise; a login code is accepted
// only if it is the one this server issued (read from its outbox, as the user would read their mail).
package selbenor.payment

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class PaymentServer(catalogFile: File, private val storeUrl: String, private val apiKey: String) : AutoCloseable {
    private val catalog = Json.parseToJsonElement(catalogFile.readText()).jsonObject
    private val methods = catalog.getValue("payment_methods").jsonArray.map { it.jsonObject }
    private val random = SecureRandom()
    private val nextId = AtomicInteger(1)
    private val payments = ConcurrentHashMap<String, MutableMap<String, JsonElement>>()
    private val lastPayment = ConcurrentHashMap<String, String>()
    private val paidOrders = ConcurrentHashMap.newKeySet<String>()
    private val users = ConcurrentHashMap<String, JsonObject>()
    private val sessions = ConcurrentHashMap<String, Triple<String, String, Boolean>>()
    private val tokens = ConcurrentHashMap<String, Pair<String, Long>>()
    private val options = ConcurrentHashMap<String, MutableList<MutableMap<String, JsonElement>>>()
    private val outbox = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    private class Failure(val code: Int, val body: JsonElement) : Exception()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Seconds a login token lasts. */
    var tokenLifetimeSeconds = 3600L

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    /** Marks an order's payments done, as the payment system would once paid (for tests only). */
    fun markPaid(orderId: String) {
        paidOrders.add(orderId)
    }

    /** The last login code sent to an email address or phone number (the user's mailbox). */
    fun codeSentTo(contact: String): String? = outbox[contact.lowercase()]

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            route(exchange)
        } catch (e: Failure) {
            e.code to e.body
        }
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): Pair<Int, JsonElement?> {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path.trim('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val request = lazy { Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject }
        val body by request
        val userId by lazy { user(exchange.requestHeaders.getFirst("Paylinkauthorization")) }
        return when {
            path == listOf("ps") && method == "GET" -> 200 to result(paymentMethods(order(query.required("order_id"))))
            path == listOf("ps", "bins", "search") -> 200 to result(bin(body.str("bin")))
            path == listOf("ps", "payment_options") && method == "GET" -> 200 to result(optionList(userId))
            path.size == 3 && path[1] == "payment_options" && method == "DELETE" -> {
                if (options[userId]?.removeIf { it.str("id") == path[2] } != true) payError(404, 404)
                204 to null
            }
            path.size == 3 && path[1] == "payment_options" -> {
                val list = options[userId] ?: payError(404, 404)
                val chosen = list.firstOrNull { it.str("id") == path[2] } ?: payError(404, 404)
                if (body["is_default"]?.jsonPrimitive?.content == "true") list.forEach { it["is_default"] = JsonPrimitive(it === chosen) }
                200 to result(optionList(userId))
            }
            path.size == 5 && path[1] == "orders" && path[3] == "payments" -> {
                val id = lastPayment[path[2]] ?: return 200 to buildJsonObject { put("error", payErrorBody(404)) }
                200 to result(paymentView(id))
            }
            path.size == 3 && path[0] == "ps" && path[2] == "calculate" -> 200 to result(calculate(path[1], body, null))
            path.size == 3 && path[0] == "ps" && path[2] == "submit" -> 200 to result(submit(path[1], body, null))
            path.size == 3 && path[0] == "ps" && path[2] == "calculate_by_token" ->
                200 to result(calculate(path[1], body, savedOption(userId, body.str("option_id"))))
            path.size == 3 && path[0] == "ps" && path[2] == "pay_by_token" ->
                200 to result(submit(path[1], body, savedOption(userId, body.str("option_id"))))
            path.size == 4 && path[0] == "wh" && path[3] in setOf("capture", "cancel") -> {
                // a PayPal order is named by the id PayPal gave it at submit
                val id = payments.values.firstOrNull { it.optStr("payment_system_order_id") == body.str("order_id") }?.str("id")
                    ?: lastPayment[body.str("order_id")] ?: payError(404, 404)
                if (path[3] == "cancel") payments.getValue(id)["status"] = JsonPrimitive("cancelled")
                200 to buildJsonObject { put("payment", paymentView(id)) }
            }
            path.take(2) == listOf("api", "v1") -> login(method, path.drop(2), exchange, request)
            else -> throw Failure(404, buildJsonObject { put("detail", "Not found: $method ${exchange.requestURI.path}") })
        }
    }

    // ---- payments

    private fun paymentMethods(order: JsonObject): JsonObject {
        val country = order.str("country")
        val offered = methods.filter { m -> m["countries"]?.jsonArray?.any { it.jsonPrimitive.content == country } ?: true }
        return buildJsonObject {
            put("payment_methods", JsonArray(offered.map { m ->
                buildJsonObject {
                    put("payment_method_id", m.str("id"))
                    put("payment_method_name", m.str("name"))
                    put("payment_method_caption", m.str("caption"))
                    put("payment_method_logo_url", "${url}logos/${m.str("name")}.png")
                    put("is_tokenized", m["tokenized"]?.jsonPrimitive?.content == "true")
                    put("show", m["show"]?.jsonPrimitive?.content != "false")
                    put("supported_countries", m["countries"] ?: JsonArray(emptyList()))
                    put("settings", buildJsonObject { put("adyen_enabled", false); put("require_manual_update", false) })
                    m["client_id"]?.let { put("credentials", buildJsonObject { put("client_id", it); put("environment", "sandbox") }) }
                }
            }))
            put("display_tabs", catalog["display_tabs"]?.jsonPrimitive?.content?.toInt() ?: offered.size)
        }
    }

    /** What the catalog's BIN table says of a card number's first digits. */
    private fun bin(cardNumber: String): JsonObject {
        val digits = cardNumber.filter { it.isDigit() }
        val entry = binEntry(digits) ?: payError(400, 4001)
        val country = entry.str("country")
        return buildJsonObject {
            put("bin", digits.take(6))
            put("bank", entry.str("bank"))
            put("scheme", entry.str("scheme"))
            put("type", entry.str("type"))
            put("category", entry.str("category"))
            put("issuing_country", country)
            put("issuing_country_allowed", catalog.getValue("sanctioned_countries").jsonArray.none { it.jsonPrimitive.content == country })
        }
    }

    private fun calculate(methodName: String, form: JsonObject, option: Map<String, JsonElement>?): JsonObject {
        val method = methods.firstOrNull { it.str("name") == methodName || it.str("id") == methodName } ?: payError(404, 404)
        val order = order(form.str("order_id"))
        return buildJsonObject {
            put("payment_method_id", method.str("id"))
            put("payment_method_name", method.str("name"))
            put("payment_method_caption", method.str("caption"))
            put("is_tokenized", option != null)
            put("show", true)
            put("payment", payment(order, method, form, option, "created"))
            put("payment_form", method["payment_form"] ?: JsonArray(emptyList()))
            val country = if (option == null) issuerCountryRequired(form) else null
            if (country != null) put("supported_countries", JsonArray(listOf(JsonPrimitive(country))))
            put("supported_info", buildJsonObject { put("is_supported", country == null); if (country != null) put("unsupported_field", "country") })
        }
    }

    private fun submit(methodName: String, form: JsonObject, option: Map<String, JsonElement>?): JsonObject {
        val method = methods.firstOrNull { it.str("name") == methodName || it.str("id") == methodName } ?: payError(404, 404)
        val order = order(form.str("order_id"))
        if (option == null && method.str("name") == "cards") checkCard(form)
        val missing = method["payment_form"]?.jsonArray.orEmpty().map { it.jsonObject }
            .filter { it["required"]?.jsonPrimitive?.content == "true" && form.optStr(it.str("id")).isNullOrBlank() }
        if (missing.isNotEmpty()) payError(400, 4221)
        val payment = payment(order, method, form, option, "pending")
        payments[payment.str("id")] = payment.toMutableMap()
        // a method with a PayPal client gets its order created at PayPal, to be approved there
        if (method["client_id"] != null) payments.getValue(payment.str("id"))["payment_system_order_id"] = JsonPrimitive("PP-${random.nextInt(1_000_000)}")
        lastPayment[order.str("id")] = payment.str("id")
        val paylinkUserId = form.optStr("paylink_user_id")
        if (option == null && paylinkUserId != null && form["save"]?.jsonPrimitive?.content == "true") saveCard(paylinkUserId, method, form)
        return buildJsonObject {
            put("payment", paymentView(payment.str("id")))
            put("supported_info", buildJsonObject { put("is_supported", true) })
            put("ext_flow_link", "${url}pay/${payment.str("id")}")
        }
    }

    /** A card is refused when its number fails the Luhn check or its expiry has passed. */
    private fun checkCard(form: JsonObject) {
        val pan = form.optStr("card_number").orEmpty()
        val luhn = pan.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) it * 2 else it } }.sumOf { it / 10 + it % 10 }
        if (pan.length !in 12..19 || luhn % 10 != 0) payError(400, 4002)
        val month = form.optStr("expiry_month")?.toIntOrNull() ?: payError(400, 4003)
        val year = form.optStr("expiry_year")?.toIntOrNull() ?: payError(400, 4003)
        val now = java.time.YearMonth.now()
        val expiry = java.time.YearMonth.of(if (year < 100) 2000 + year else year, month)
        if (expiry.isBefore(now)) payError(400, 4003)
        bin(pan)
        binEntry(pan)?.get("decline")?.jsonPrimitive?.content?.let { payError(400, it.toInt()) }
        issuerCountryRequired(form)?.let { country ->
            throw Failure(400, buildJsonObject { put("error", buildJsonObject { put("code", 9); put("fail_info", buildJsonObject { put("payment_country", country) }) }) })
        }
    }

    private fun binEntry(pan: String) =
        catalog.getValue("bins").jsonArray.map { it.jsonObject }.filter { pan.startsWith(it.str("prefix")) }.maxByOrNull { it.str("prefix").length }

    /** The issuer's country of a card the catalog marks domestic-only, when the form bills another country. */
    private fun issuerCountryRequired(form: JsonObject): String? {
        val entry = binEntry(form.optStr("card_number") ?: return null) ?: return null
        val billing = form["billing_address"]?.jsonObject?.optStr("iso_code")
        return entry.str("country").takeIf { entry["domestic_only"]?.jsonPrimitive?.content == "true" && it != billing }
    }

    private fun payment(order: JsonObject, method: JsonObject, form: JsonObject, option: Map<String, JsonElement>?, status: String): JsonObject {
        val amount = order.str("amount").toBigInteger()
        val minorUnit = order.str("price_minor_unit").toInt()
        val currency = order.str("currency")
        val feePercent = BigDecimal(method["fee_percent"]?.jsonPrimitive?.content ?: "0")
        val fee = BigDecimal(amount).multiply(feePercent).divide(BigDecimal(100), 0, RoundingMode.HALF_UP).toBigInteger()
        val country = form["billing_address"]?.jsonObject?.optStr("iso_code")
            ?: option?.get("billing_address")?.jsonObject?.optStr("iso_code") ?: order.str("country")
        fun money(value: BigInteger) = buildJsonObject {
            put("amount", value)
            put("currency", buildJsonObject {
                put("iso_code", currency); put("name", currency); put("minor_unit", minorUnit); put("numeric_code", 0)
            })
        }
        return buildJsonObject {
            put("id", "pay_${nextId.getAndIncrement()}")
            put("order_id", order.str("id"))
            put("email", form.optStr("email"))
            put("status", status)
            put("payment_method_name", method.str("name"))
            put("amount", money(amount + fee))
            put("subtotal", money(amount))
            put("payment_amount", money(amount + fee))
            put("country", buildJsonObject { put("iso_code", country); put("name", country) })
            put("fees", buildJsonArray {
                if (fee.signum() > 0) add(buildJsonObject {
                    put("amount", BigDecimal(fee).movePointLeft(minorUnit).toPlainString())
                    put("amount_display", "${BigDecimal(fee).movePointLeft(minorUnit).toPlainString()} $currency")
                    put("included", false)
                    put("name", "${method.str("caption")} fee")
                    put("prc", feePercent.toPlainString())
                    put("visible", true)
                })
            })
        }
    }

    private fun paymentView(id: String): JsonObject {
        val payment = payments.getValue(id)
        if (payment.str("order_id") in paidOrders && payment.str("status") == "pending") payment["status"] = JsonPrimitive("done")
        return JsonObject(payment)
    }

    private fun saveCard(userId: String, method: JsonObject, form: JsonObject) {
        val pan = form.str("card_number")
        val list = options.getOrPut(userId) { mutableListOf() }
        list += mutableMapOf(
            "id" to JsonPrimitive("opt_${nextId.getAndIncrement()}"),
            "is_default" to JsonPrimitive(list.isEmpty()),
            "is_verified" to JsonPrimitive(true),
            "payment_method_id" to JsonPrimitive(method.str("id")),
            "payment_method_name" to JsonPrimitive(method.str("name")),
            "payment_method_caption" to JsonPrimitive(method.str("caption")),
            "payment_method_logo_url" to JsonPrimitive("${url}logos/${method.str("name")}.png"),
            "billing_address" to (form["billing_address"] ?: JsonNull),
            "data" to buildJsonObject {
                val scheme = bin(pan).str("scheme")
                put("bin", pan.take(6)); put("last4", pan.takeLast(4)); put("card_type", scheme)
                put("display_name", "$scheme •••• ${pan.takeLast(4)}")
                put("owner_name", listOfNotNull(form.optStr("first_name"), form.optStr("last_name")).joinToString(" "))
            },
        )
    }

    private fun optionList(userId: String) = buildJsonObject {
        put("options", JsonArray(options[userId].orEmpty().map { JsonObject(it) }))
        put("ext_link", JsonNull)
    }

    private fun savedOption(userId: String, optionId: String) =
        options[userId]?.firstOrNull { it.str("id") == optionId } ?: payError(404, 404)

    /** The user a `Bearer` login token belongs to, while it lasts. */
    private fun user(authorization: String?): String {
        val (userId, expiresAt) = tokens[authorization?.removePrefix("Bearer ")] ?: payError(401, 401)
        if (System.currentTimeMillis() / 1000 >= expiresAt) payError(401, 401)
        return userId
    }

    /** The order as the store API stand-in has it. */
    private fun order(id: String): JsonObject {
        val connection = URI("${storeUrl}sdk/v1/orders/$id").toURL().openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Api-Key", apiKey)
        if (connection.responseCode != 200) payError(404, 404)
        return Json.parseToJsonElement(connection.inputStream.readBytes().decodeToString()).jsonObject
    }

    // ---- login

    private fun login(method: String, path: List<String>, exchange: HttpExchange, request: Lazy<JsonObject>): Pair<Int, JsonElement?> {
        val body by request
        return when (method to path.joinToString("/")) {
            "POST" to "users/lookup" -> 200 to users[body.str("value").lowercase()].let { user ->
                buildJsonObject {
                    put("exists", user != null)
                    put("email_verified", user?.get("email_verified") ?: JsonPrimitive(false))
                }
            }
            "POST" to "users/signup" -> {
                val email = body.str("email").lowercase()
                if (users.containsKey(email)) authError(409, "User exists")
                val user = userJson("usr_${nextId.getAndIncrement()}", email, body.optStr("phone"), body.optStr("full_name"), false)
                users[email] = user
                201 to user
            }
            "POST" to "auth/start_login" -> {
                val email = body.str("value").lowercase()
                val phone = body.optStr("phone_id")
                val byPhone = body.optStr("contact_type") == "phone" && phone != null
                val code = (100000 + random.nextInt(900000)).toString()
                val sessionId = "ses_${nextId.getAndIncrement()}"
                sessions[sessionId] = Triple(email, code, byPhone)
                outbox[if (byPhone) phone!! else email] = code
                200 to buildJsonObject {
                    put("session_id", sessionId)
                    put("email_redacted", if (byPhone) null else email.replace(Regex("(?<=.).(?=[^@]*@)"), "*"))
                    put("phone_redacted", if (byPhone) phone!!.replace(Regex("\\d(?=\\d{2})"), "*") else null)
                }
            }
            "POST" to "auth/confirm_login" -> {
                val (email, code, byPhone) = sessions[body.str("session_id")] ?: authError(401, "Unknown session")
                if (body.str("code") != code) authError(401, "Wrong code")
                sessions.remove(body.str("session_id"))
                val user = users.getOrPut(email) { userJson("usr_${nextId.getAndIncrement()}", email, null, null, true) }
                    .let { JsonObject(it + ((if (byPhone) "phone_verified" else "email_verified") to JsonPrimitive(true)) + ("verified" to JsonPrimitive(true))) }
                users[email] = user
                val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
                val expiresAt = System.currentTimeMillis() / 1000 + tokenLifetimeSeconds
                tokens[token] = user.str("id") to expiresAt
                200 to buildJsonObject { put("token", token); put("expires_at", expiresAt); put("user", user) }
            }
            "GET" to "users/me" -> {
                val userId = runCatching { user(exchange.requestHeaders.getFirst("Authorization")) }.getOrNull()
                    ?: authError(401, "Not logged in")
                200 to users.values.first { it.str("id") == userId }
            }
            else -> authError(404, "Not found")
        }
    }

    private fun userJson(id: String, email: String, phone: String?, fullName: String?, verified: Boolean) = buildJsonObject {
        put("id", id); put("email", email); put("phone", phone); put("full_name", fullName)
        put("verified", verified); put("email_verified", verified); put("phone_verified", false)
    }

    private fun result(value: JsonElement) = buildJsonObject { put("result", value) }

    private fun payErrorBody(code: Int) = buildJsonObject { put("code", code) }

    private fun payError(status: Int, code: Int): Nothing = throw Failure(status, buildJsonObject { put("error", payErrorBody(code)) })

    private fun authError(status: Int, detail: String): Nothing = throw Failure(status, buildJsonObject { put("detail", detail) })

    private fun Map<String, JsonElement>.str(key: String) =
        (this[key] as? JsonPrimitive)?.content ?: throw Failure(422, buildJsonObject { put("detail", "Field '$key' is required") })

    private fun Map<String, JsonElement>.optStr(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    private fun Map<String, String>.required(key: String) =
        this[key] ?: throw Failure(422, buildJsonObject { put("detail", "Query parameter '$key' is required") })
}
