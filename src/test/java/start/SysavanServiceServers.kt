package start

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.util.UUID

/** `a=1&b=2` (form body or query) as a map, decoded. */
internal fun formOf(text: String?): Map<String, String> =
    (text ?: "").split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

internal fun HttpExchange.form(): Map<String, String> =
    formOf(requestURI.rawQuery) + formOf(requestBody.readBytes().toString(Charsets.UTF_8))

/**
 * Stand-in of sspush's push relay: `POST <relay>/<app name>/subscribe/` keeps the form it is sent
 * (per app and device token) and answers with what it kept. [serve] points the relay setting at it.
 */
object PushRelay {
    /** app name -> device token -> the last form received. */
    val subscriptions = linkedMapOf<String, MutableMap<String, Map<String, String>>>()

    fun serve() {
        System.setProperty("sysavan.push.relay.url", LocalServer.base + "/relay")
        LocalServer.route("/relay/", ::subscribe)
    }

    private fun subscribe(ex: HttpExchange) {
        val parts = ex.requestURI.path.removePrefix("/relay/").trimEnd('/').split('/')
        if (parts.size != 2 || parts[1] != "subscribe" || ex.requestMethod != "POST") return LocalServer.reply(ex, 404, "no such path")
        val form = ex.form()
        val token = form["devicetoken"]
        if (token.isNullOrEmpty()) return LocalServer.reply(ex, 400, "devicetoken missing")
        synchronized(subscriptions) { subscriptions.getOrPut(parts[0]) { linkedMapOf() }[token] = form }
        LocalServer.reply(ex, 200, JSONObject().put("result", "ok").put("app", parts[0]).put("status", form["status"]).toString(), "application/json")
    }
}

/**
 * Stand-in of the game service API: players (registered by realm serial, Facebook token or Kakao uuid;
 * keys made here), their meta (a JSON object per player), Kakao payment notices, counters and events
 * (defined by the start or test with [addEvent]), at the paths SSApi, SSSApiCounter and SSSApiEvent call.
 * Every answer is computed from what it was sent and what it keeps. [down] makes every call answer 500.
 */
object ServiceApiServer {
    class Player(val realm: String, val publicKey: String, val privateKey: String, var name: String) {
        val meta = JSONObject()
        val connectIds = mutableSetOf<String>()
        val applied = mutableMapOf<Int, Int>()
    }

    class Event(val id: Int, val title: String, val allowMultiple: Boolean)

    val players = mutableListOf<Player>()
    val counters = linkedMapOf<String, JSONObject>()
    val events = mutableListOf<Event>()
    val payments = mutableListOf<Map<String, String>>()
    @Volatile var down = false

    fun serve() {
        System.setProperty("sysavan.serviceapi.url", LocalServer.base + "/sssapi")
        LocalServer.route("/sssapi/", ::dispatch)
    }

    fun addEvent(id: Int, title: String, allowMultiple: Boolean) = synchronized(this) {
        events.removeAll { it.id == id }
        events.add(Event(id, title, allowMultiple))
    }

    fun clear() = synchronized(this) {
        players.clear(); counters.clear(); events.clear(); payments.clear(); down = false
    }

    private fun ok(ex: HttpExchange, body: JSONObject) = LocalServer.reply(ex, 200, body.put("success", true).toString(), "application/json")
    private fun fail(ex: HttpExchange, code: Int, why: String) =
        LocalServer.reply(ex, code, JSONObject().put("success", false).put("error", why).toString(), "application/json")

    private fun value(text: String?): Any = text?.let {
        runCatching { JSONObject(it) }.getOrNull() ?: runCatching { JSONArray(it) }.getOrNull() ?: it
    } ?: JSONObject.NULL

    private fun dispatch(ex: HttpExchange) = synchronized(this) {
        if (down) return fail(ex, 500, "service down")
        val path = ex.requestURI.path.removePrefix("/sssapi")
        val form = ex.form()
        val seg = path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        when {
            seg.take(2) == listOf("player", "register") -> register(ex, seg.getOrNull(2), form)
            seg.take(2) == listOf("player", "meta") && seg.size >= 3 -> meta(ex, seg[2], seg.getOrNull(3), form)
            path.startsWith("/connect/kakao/payment") -> payment(ex, form)
            seg[0] == "counter" && seg.size == 2 -> counter(ex, seg[1], form)
            seg[0] == "event" -> event(ex, seg.drop(1), form)
            else -> fail(ex, 404, "no such path")
        }
    }

    private fun register(ex: HttpExchange, connect: String?, form: Map<String, String>) {
        val realm = form["realm"] ?: ""
        val id = when (connect) {
            null -> form["serial"]?.takeIf { it.isNotEmpty() }?.let { "serial:$realm:$it" }
            "facebook" -> form["access_token"]?.takeIf { it.isNotEmpty() }?.let { "facebook:${form["fb_app_id"]}:$it" }
            "kakao" -> form["uuid"]?.takeIf { it.isNotEmpty() }?.let { "kakao:$it" }
            else -> return fail(ex, 404, "no such connect $connect")
        } ?: return fail(ex, 400, "no player id given")
        var player = players.firstOrNull { id in it.connectIds }
        val isNew = player == null
        if (player == null) {
            player = Player(realm, "pub-" + UUID.randomUUID().toString().take(8), UUID.randomUUID().toString(),
                form["kakao_name"] ?: form["name"] ?: "player${players.size + 1}")
            player.connectIds.add(id)
            (value(form["meta"]) as? JSONObject)?.let { m -> m.keys().forEach { player.meta.put(it, m.get(it)) } }
            players.add(player)
        }
        ok(ex, JSONObject().put("is_new", isNew).put("public_key", player.publicKey).put("private_key", player.privateKey)
            .put("realm", player.realm).put("name", player.name))
    }

    private fun byPrivateKey(form: Map<String, String>) = players.firstOrNull { it.privateKey == form["private_key"] }

    private fun meta(ex: HttpExchange, key: String, action: String?, form: Map<String, String>) {
        if (action == "facebook" || action == "kakao") {
            val id = if (action == "facebook") "facebook:${form["app_id"]}:${form["access_token"]}" else "kakao:${form["access_token"]}"
            val other = players.firstOrNull { id in it.connectIds } ?: return fail(ex, 404, "no player for $action id")
            return ok(ex, JSONObject().put("key", key).put("value", other.meta.opt(key) ?: JSONObject()))
        }
        val player = byPrivateKey(form) ?: return fail(ex, 401, "unknown private_key")
        when (action) {
            null -> if (ex.requestMethod == "POST") player.meta.put(key, value(form["value"]))
            "extension" -> {
                val obj = player.meta.optJSONObject(key) ?: JSONObject().also { player.meta.put(key, it) }
                obj.put(form["extension_key"] ?: return fail(ex, 400, "extension_key missing"), value(form["value"]))
                return ok(ex, JSONObject().put("key", form["get_key"]).put("value", player.meta.opt(form["get_key"] ?: key) ?: JSONObject()))
            }
            "clear" -> player.meta.remove(key)
            else -> return fail(ex, 404, "no such meta action $action")
        }
        ok(ex, JSONObject().put("key", key).put("value", player.meta.opt(key) ?: JSONObject()))
    }

    private fun payment(ex: HttpExchange, form: Map<String, String>) {
        byPrivateKey(form) ?: return fail(ex, 401, "unknown private_key")
        if (form["total_amount"]?.toIntOrNull() == null || form["receiver_id"].isNullOrEmpty()) return fail(ex, 400, "bad payment")
        payments.add(form)
        ok(ex, JSONObject().put("item_code", form["item_code"]).put("total_amount", form["total_amount"]!!.toInt()))
    }

    private fun counter(ex: HttpExchange, name: String, form: Map<String, String>) {
        val c = counters.getOrPut(name) { JSONObject().put("name", name).put("value", 0) }
        if (ex.requestMethod == "POST") {
            c.put("value", c.getInt("value") + (form["value"]?.toIntOrNull() ?: return fail(ex, 400, "value missing")))
            form["title"]?.let { c.put("title", it) }
        }
        LocalServer.reply(ex, 200, c.toString(), "application/json")
    }

    private fun event(ex: HttpExchange, seg: List<String>, form: Map<String, String>) {
        when (seg.getOrNull(0) ?: "") {
            "" -> {
                val player = players.firstOrNull { it.publicKey == form["public_key"] }
                val list = JSONArray()
                events.forEach { e ->
                    list.put(JSONObject().put("id", e.id).put("title", e.title).put("allow_multiple", e.allowMultiple)
                        .put("applied_count", player?.applied?.get(e.id) ?: 0))
                }
                LocalServer.reply(ex, 200, list.toString(), "application/json")
            }
            "check" -> {
                val player = players.firstOrNull { it.publicKey == form["public_key"] } ?: return fail(ex, 401, "unknown public_key")
                ok(ex, JSONObject().put("count", player.applied[seg.getOrNull(1)?.toIntOrNull()] ?: 0))
            }
            "apply" -> {
                val player = byPrivateKey(form) ?: return fail(ex, 401, "unknown private_key")
                val e = events.firstOrNull { it.id == form["event_id"]?.toIntOrNull() } ?: return fail(ex, 404, "no such event")
                val count = player.applied[e.id] ?: 0
                if (count > 0 && !e.allowMultiple) return fail(ex, 200, "event ${e.id} already applied")
                form["for_public_key"]?.let { pk -> players.firstOrNull { it.publicKey == pk } ?: return fail(ex, 404, "no player $pk to recommend") }
                player.applied[e.id] = count + 1
                ok(ex, JSONObject().put("count", count + 1))
            }
            else -> fail(ex, 404, "no such event path")
        }
    }
}
