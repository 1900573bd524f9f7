package start

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.security.MessageDigest

/**
 * Stand-ins of sysavan's servers, as paths of [LocalServer]: the patch server (version JSON at the
 * path SSPatcher builds, the file list it names, the files with their real MD5s, all computed from a
 * folder of files and the options given) and the web-log endpoint (keeps what it receives).
 * [serve] points the code's settings at them.
 */
object SysavanServers {
    /** Bodies the web-log endpoint received. */
    val webLogs = mutableListOf<JSONObject>()

    /** File name -> bytes to send before cutting the connection, once. */
    val cuts = mutableMapOf<String, Int>()

    /** File name -> milliseconds to wait before each 4-byte chunk (a slow line). */
    val slow = mutableMapOf<String, Long>()

    /**
     * When no folder is given, files() is empty: the list has no entries and every file request
     * answers 404.
     */
    private var folder: File? = null
    private var options: Map<String, String> = emptyMap()

    /**
     * Lowercase hex with two digits per byte, so always 32 characters, the form the checksums in
     * the JSON take.
     */
    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Serves [dir]'s files. Options: `ver` (patch version, default 1), `appver` (latest app version,
     * default 0), `force` (1: forced update), `update_notice`, `notice`, `logcnt`
     * (action_log_cnt_per_once, default 1), `corrupt` (a file served with altered bytes).
     */
    fun serve(dir: File?, opts: Map<String, String> = emptyMap()) {
        folder = dir
        options = opts
        install()
    }

    /** Points the code's settings at the stand-ins (before the classes that read them load). */
    fun install() {
        // The two %s are filled in by the code that reads this setting. The version handler takes
        // everything after /app/version/ as its key.
        System.setProperty("sysavan.patcher.version.url", LocalServer.base + "/app/version/%s_%s")
        System.setProperty("sysavan.weblog.url", LocalServer.base + "/q.php")
        LocalServer.route("/app/version/", ::version)
        LocalServer.route("/app/list/", ::list)
        LocalServer.route("/app/files/", ::file)
        LocalServer.route("/q.php", ::webLog)
    }

    /**
     * Sorted by path so that the list, and the MD5 of its text sent in the version answer, come
     * out the same on every request.
     */
    private fun files(): List<File> =
        folder?.walkTopDown()?.filter { it.isFile }?.sortedBy { it.path }?.toList() ?: emptyList()

    private fun name(f: File) = f.relativeTo(folder!!).invariantSeparatorsPath

    private fun listJson(): String {
        val data = JSONArray()
        for (f in files()) {
            data.put(JSONObject().put("url", "${LocalServer.base}/app/files/${name(f)}").put("checksum", md5(f.readBytes())))
        }
        // "data" is put as the text of the array, not as an array. The version answer's listdata
        // checksum is the MD5 of this exact string, so both must be built from the same folder and
        // options.
        return JSONObject().put("version", options["ver"]?.toInt() ?: 1).put("data", data.toString()).toString()
    }

    private fun version(ex: HttpExchange) {
        val key = ex.requestURI.path.removePrefix("/app/version/")
        val v = JSONObject()
            .put("version", options["ver"]?.toInt() ?: 1)
            .put("notice", options["notice"] ?: "")
            .put("listdata", JSONObject()
                .put("url", "${LocalServer.base}/app/list/$key")
                .put("checksum", md5(listJson().toByteArray()))
                .put("localpath", "list_$key.json"))
            .put("app_info", JSONObject()
                .put("version", options["appver"]?.toDouble() ?: 0.0)
                .put("force_update", options["force"]?.toInt() ?: 0)
                .put("notice", options["update_notice"] ?: "")
                .put("update_url", "")
                .put("action_log_cnt_per_once", options["logcnt"]?.toInt() ?: 1))
        events()?.let { v.put("event", it) }
        LocalServer.reply(ex, 200, v.toString(), "application/json")
    }

    /**
     * Event popups, from the options: `event_image=<file>` (an image popup of that file, its top half the
     * OK area, the bottom half Close), `event_alert=<title>|<message>|<ok>|<close>`; `event_url` is where
     * OK leads. They run from yesterday to a week on, shown up to 3 times.
     */
    private fun events(): JSONArray? {
        val now = System.currentTimeMillis()
        // Formats in the JVM's default time zone.
        val fmt = java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US)
        // The window starts one day before now (86,400,000 ms) and ends seven days after it
        // (604,800,000 ms).
        fun event(id: String, dialog: JSONObject) = JSONObject().put("event_id", id)
            .put("start_date", fmt.format(now - 86_400_000L)).put("end_date", fmt.format(now + 7 * 86_400_000L))
            .put("url", options["event_url"] ?: "https://game.example/event").put("dialog", dialog)
            .put("expose", JSONObject().put("type", "times").put("value", 3))
        val events = JSONArray()
        options["event_image"]?.let { name ->
            val f = File(folder, name)
            // The file must be an image ImageIO can read.
            val size = javax.imageio.ImageIO.read(f)
            events.put(event("image_${name.substringAfterLast('/')}", JSONObject().put("type", "image")
                .put("image", JSONObject().put("url", "${LocalServer.base}/app/files/$name")
                    .put("checksum", md5(f.readBytes())).put("localpath", "event_" + name.replace('/', '_')))
                .put("ok_rect", JSONArray(listOf(0, 0, size.width, size.height / 2)))
                .put("close_rect", JSONArray(listOf(0, size.height / 2, size.width, size.height - size.height / 2)))))
        }
        // Needs at least four '|'-separated parts; anything after the fourth is dropped.
        options["event_alert"]?.split('|')?.let { (title, message, ok, close) ->
            events.put(event("alert_1", JSONObject().put("type", "alert").put("title", title)
                .put("message", message).put("ok_btn", ok).put("close_btn", close)))
        }
        return if (events.length() > 0) events else null
    }

    private fun list(ex: HttpExchange) = LocalServer.reply(ex, 200, listJson(), "application/json")

    private fun file(ex: HttpExchange) {
        val name = ex.requestURI.path.removePrefix("/app/files/")
        // Matched against the '/'-separated relative path, so nested files are reached as
        // "sub/name".
        val f = files().firstOrNull { name(it) == name } ?: return LocalServer.reply(ex, 404, "no file $name")
        var bytes = f.readBytes()
        // Reversed plus "!" makes it one byte longer with a different MD5, so the served bytes
        // never match the listed checksum.
        if (options["corrupt"] == name) bytes = bytes.reversedArray() + "!".toByteArray()
        // Only the "bytes=N-" form is read; an end bound is ignored. Under `norange`, Range is
        // ignored and the whole file is sent with 200.
        val from = if (options["norange"] == name) null else ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-").find(it)?.groupValues?.get(1)?.toLong() }
        // bytes=0- is treated as no range. For bytes=5- on 20 bytes, the header is "bytes 5-19/20"
        // and the body is 15 bytes.
        if (from != null && from > 0) {
            ex.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
            bytes = bytes.copyOfRange(from.toInt(), bytes.size)
        }
        // Removed under the lock, so a cut hits one request only and the next request for the file
        // gets it all. It is used up even when it is too large to apply.
        val cut = synchronized(cuts) { cuts.remove(name) }
        if (cut != null && cut < bytes.size) {
            // The full length is declared but only `cut` bytes are written, so the client gets
            // fewer bytes than announced.
            ex.sendResponseHeaders(if (from != null && from > 0) 206 else 200, bytes.size.toLong())
            ex.responseBody.write(bytes, 0, cut)
            ex.responseBody.flush()
            throw IOException("connection cut after $cut of ${bytes.size} bytes")
        }
        // Unlike cuts, a slow entry is not removed and applies to every request for that file.
        val delay = synchronized(slow) { slow[name] }
        if (delay != null) {
            ex.sendResponseHeaders(if (from != null && from > 0) 206 else 200, bytes.size.toLong())
            // 20 bytes make 5 chunks, so there are 5 waits of `delay`.
            for (chunk in bytes.toList().chunked(4)) {
                Thread.sleep(delay)
                ex.responseBody.write(chunk.toByteArray())
                ex.responseBody.flush()
            }
        } else if (from != null && from > 0) {
            ex.sendResponseHeaders(206, bytes.size.toLong())
            ex.responseBody.write(bytes)
        } else {
            LocalServer.reply(ex, 200, bytes)
        }
    }

    private fun webLog(ex: HttpExchange) {
        // The body must be a JSON object, or parsing throws before anything is stored.
        val body = JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8))
        synchronized(webLogs) { webLogs.add(body) }
        val logs = body.optJSONArray("logs") ?: JSONArray()
        // count is the length of "logs", or 0 when there is none.
        LocalServer.reply(ex, 200, JSONObject().put("result", "ok").put("count", logs.length()).toString(), "application/json")
    }
}
