package start

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Locale

/**
 * Stand-ins of the coupon and board web servers, as paths of [LocalServer]: small HTML pages that
 * answer the app through the `sscoupon://` / `ssboard://` schemes as the WebView clients expect
 * (without JavaScript: a `<meta refresh>` to the scheme URL), plus plain event pages for the web
 * views. Coupons are registered per player (or device) from the catalogue given to [serve]; board
 * posts are kept per board. [serve] points the code's settings at them.
 */
object SysavanPages {
    private const val COUPON = "/coupon/webview/v1/"
    /**
     * Keys are normalised codes, so lookups must go through `normal`.
     */
    private val coupons = HashMap<String, String>()
    /**
     * Entries are "code/user", e.g. "AB12CD/p1": one registration per code per player or device.
     */
    private val registered = HashSet<String>()
    private val posts = HashMap<String, MutableList<String>>()

    /** [catalogue]: coupon code -> item id. */
    fun serve(catalogue: Map<String, String>) {
        // Normalised here, so a catalogue code "ab-12 cd" matches a typed "AB12CD".
        catalogue.forEach { (code, item) -> coupons[normal(code)] = item }
        System.setProperty("sysavan.coupon.url", LocalServer.base + COUPON)
        System.setProperty("sysavan.board.url", LocalServer.base + "/board")
        LocalServer.route(COUPON, ::coupon)
        LocalServer.route("/board/", ::board)
        LocalServer.route("/event/", ::event)
    }

    /** As the coupon code is kept by the app: no blanks or dashes, upper case. */
    private fun normal(code: String) = code.replace(Regex("\\s"), "").replace("-", "").uppercase(Locale.US)

    /**
     * An empty query gives an empty map; a key without '=' maps to ""; for a repeated key the last
     * value wins.
     */
    private fun query(ex: HttpExchange): Map<String, String> = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")
    /**
     * '&' is replaced first so the entities added after it are not escaped again.
     */
    private fun esc(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
    private fun params(m: Map<String, String>) = m.entries.joinToString("&") { enc(it.key) + "=" + enc(it.value) }

    private fun page(ex: HttpExchange, title: String, body: String = "", goTo: String? = null) {
        // A refresh with delay 0 sends the WebView to the scheme URL without JavaScript.
        val meta = goTo?.let { "<meta http-equiv=\"refresh\" content=\"0;url=${esc(it)}\">" } ?: ""
        LocalServer.reply(ex, 200, "<html><head><title>${esc(title)}</title>$meta</head><body>$body</body></html>", "text/html; charset=utf-8")
    }

    private fun coupon(ex: HttpExchange) {
        val q = query(ex)
        // Only these identity fields are carried from page to page.
        val who = q.filterKeys { it in setOf("app_id", "device_id", "player_key") }
        val code = normal(q["coupon_code"] ?: "")
        // An unknown code gives an empty item, which the register page turns into
        // error_invalidcoupon.
        val item = coupons[code] ?: ""
        val base = LocalServer.base + COUPON
        when (ex.requestURI.path.removePrefix(COUPON)) {
            "" -> page(ex, "Coupon", "<form id=\"register\" action=\"check\">" +
                who.entries.joinToString("") { "<input type=\"hidden\" name=\"${it.key}\" value=\"${esc(it.value)}\">" } +
                "<input name=\"coupon_code\" value=\"\"></form><a id=\"close\" href=\"sscoupon://?action=close\">Close</a>")
            // asks the app whether this device already holds the coupon
            "check" -> page(ex, "Checking coupon", goTo = "sscoupon://?" + params(mapOf("action" to "check_alreadyused",
                "coupon_code" to code, "item_id" to item,
                "yes_next_url" to base + "used?" + params(mapOf("coupon_code" to code)),
                "no_next_url" to base + "register?" + params(who + ("coupon_code" to code)))))
            "used" -> page(ex, "Coupon already used", goTo = answer("error_alreadyused", code, ""))
            "register" -> {
                // A non-empty player_key wins over device_id; with neither, every such user shares
                // the key "code/".
                val user = q["player_key"]?.takeIf { it.isNotEmpty() } ?: q["device_id"] ?: ""
                val status = when {
                    item.isEmpty() -> "error_invalidcoupon"
                    // The invalid check comes first, so invalid codes are never recorded as
                    // registered.
                    !registered.add("$code/$user") -> "error_alreadyused"
                    else -> "success"
                }
                // The item id is sent only on success.
                page(ex, "Registering coupon", goTo = answer(status, code, if (status == "success") item else ""))
            }
            "done" -> page(ex, if (q["status"] == "success") "Coupon registered: ${q["item_id"]}" else "Coupon not registered: ${q["status"]}",
                "<a id=\"close\" href=\"sscoupon://?action=close\">Close</a>")
            else -> LocalServer.reply(ex, 404, "no page ${ex.requestURI.path}")
        }
    }

    /**
     * next_url carries status and item on to the done page, which shows the outcome.
     */
    private fun answer(status: String, code: String, item: String) = "sscoupon://?" + params(mapOf("action" to "register",
        "status" to status, "item_id" to item, "coupon_code" to code,
        "next_url" to LocalServer.base + COUPON + "done?" + params(mapOf("status" to status, "item_id" to item))))

    /** `/board/<boardset>/<board>[/write|/post]` */
    private fun board(ex: HttpExchange) {
        val q = query(ex)
        val parts = ex.requestURI.path.removePrefix("/board/").split('/')
        // "/board/a" splits into one part, so it gets 404; a board needs a boardset and a board
        // name.
        if (parts.size < 2) return LocalServer.reply(ex, 404, "no board ${ex.requestURI.path}")
        val list = "${LocalServer.base}/board/${parts[0]}/${parts[1]}"
        // "text" is dropped so a written post isn't carried into the next form or list link.
        val keep = q.filterKeys { it != "text" }
        // A board is created on first visit, even when it is only read.
        val board = posts.getOrPut("${parts[0]}/${parts[1]}") { mutableListOf() }
        when (parts.getOrNull(2)) {
            null -> page(ex, "Board ${q["board_title"] ?: parts[1]} (${board.size} posts)",
                board.joinToString("") { "<p>${esc(it)}</p>" } +
                    "<a id=\"write\" href=\"${esc("$list/write?" + params(keep))}\">Write</a>" +
                    "<a id=\"close\" href=\"ssboard://?action=close\">Close</a>")
            "write" -> page(ex, "Write to ${q["board_title"] ?: parts[1]}", "<form id=\"post\" action=\"$list/post\">" +
                keep.entries.joinToString("") { "<input type=\"hidden\" name=\"${it.key}\" value=\"${esc(it.value)}\">" } +
                "<input name=\"text\" value=\"\"></form><a id=\"close\" href=\"ssboard://?action=close\">Close</a>")
            "post" -> {
                // The author is the name, else the player_key, else "?".
                board.add("${q["name"] ?: q["player_key"] ?: "?"}: ${q["text"] ?: ""}")
                // After a post the user is sent back to the list, which now counts the new post.
                page(ex, "Posted", goTo = "$list?" + params(keep))
            }
            else -> LocalServer.reply(ex, 404, "no page ${ex.requestURI.path}")
        }
    }

    /** `/event/<name>`: an event or notice page for the web views. */
    private fun event(ex: HttpExchange) {
        val name = ex.requestURI.path.removePrefix("/event/")
        page(ex, "Event $name", "<a id=\"more\" href=\"${LocalServer.base}/event/$name/more\">More</a>")
    }
}
