package start

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * The local HTTP stand-in for the servers the code calls: one server on 127.0.0.1 (a free port),
 * a map from path prefix to handler. Each area adds the paths its code calls with [route];
 * the longest matching prefix answers. Each request is printed (method, path, Range header).
 */
object LocalServer {
    /**
     * Longest keys sort first, so the first prefix that matches is the longest one. The tie-break
     * by text matters: comparing lengths alone would treat two different prefixes of equal length
     * as one key, and the second route would replace the first.
     */
    private val routes = sortedMapOf<String, (HttpExchange) -> Unit>(compareByDescending<String> { it.length }.thenBy { it })
    private var server: HttpServer? = null
    var quiet = false
    val requests = java.util.concurrent.atomic.AtomicInteger()

    /** Each request received, as "METHOD /path". */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** The base URL, `http://127.0.0.1:<port>`; starts the server on first use. */
    @get:Synchronized
    val base: String
        get() {
            // Port 0 lets the system pick a free port. The server is created once and reused for
            // the life of this object.
            val s = server ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).also {
                it.createContext("/") { ex -> dispatch(ex) }
                // Daemon threads let the JVM exit without stopping the server. The cached pool
                // serves requests concurrently.
                it.executor = Executors.newCachedThreadPool { r -> Thread(r, "LocalServer").apply { isDaemon = true } }
                it.start()
                server = it
            }
            return "http://127.0.0.1:${s.address.port}"
        }

    @Synchronized
    fun route(prefix: String, handler: (HttpExchange) -> Unit) {
        routes[prefix] = handler
    }

    @Synchronized
    fun clear() = routes.clear()

    private fun dispatch(ex: HttpExchange) {
        val path = ex.requestURI.path
        requests.incrementAndGet()
        log.add("${ex.requestMethod} $path")
        val range = ex.requestHeaders.getFirst("Range")?.let { " (Range: $it)" } ?: ""
        if (!quiet) println("  [server] ${ex.requestMethod} ${ex.requestURI}$range")
        // The map is read under the same lock as route and clear. The handler runs outside that
        // lock, so a slow handler does not block adding routes.
        val handler = synchronized(this) { routes.entries.firstOrNull { path.startsWith(it.key) }?.value }
        try {
            if (handler == null) reply(ex, 404, "no route for $path") else handler(ex)
        } catch (e: Exception) {
            if (!quiet) println("  [server] $path: $e")
        } finally {
            // The exchange is closed on every path, including when a handler threw before
            // replying.
            ex.close()
        }
    }

    fun reply(ex: HttpExchange, code: Int, body: String, type: String = "text/plain; charset=utf-8") =
        reply(ex, code, body.toByteArray(), type)

    fun reply(ex: HttpExchange, code: Int, body: ByteArray, type: String = "application/octet-stream") {
        ex.responseHeaders.add("Content-Type", type)
        // A length of -1 means no body. A length of 0 would mean a chunked body of unknown length.
        ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) ex.responseBody.write(body)
    }
}
