package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.android.vending.billing.InAppBillingServiceStandIn
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGameImagePicker
import kr.co.sysavan.sspatcher.SSInterProcessDataProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The device around the game, for the sysavan start (its directives are listed in README "Start"):
 * the activities that intents start (this app's own are launched and drawn, other apps' are printed),
 * the other apps installed (by package, URL scheme, launcher, shared-data provider), the gallery app
 * that answers the image picker, and the browser engine of each WebView on screen: Robolectric's
 * WebView loads nothing, so each URL the code loads is fetched here, the WebView client the code
 * installed is told the page started and finished (or failed), and a page's `<meta refresh>` (how the
 * pages answer without JavaScript), a tapped link or a submitted form goes through the client's
 * shouldOverrideUrlLoading, as the WebView does.
 */
class SysavanDevice(private val app: Application, private val png: (View, String) -> Unit) {
    private val activities = mutableListOf<Activity>()
    /**
     * URL last loaded per WebView, so pump fetches each requested URL once; entries are never
     * removed.
     */
    private val loaded = HashMap<WebView, String>()
    private val pages = HashMap<WebView, String>()
    private var pickIntent: Intent? = null

    init {
        // On a device the first WebView allows CookieSyncManager.getInstance(); Robolectric's needs this.
        @Suppress("DEPRECATION")
        android.webkit.CookieSyncManager.createInstance(app)
    }

    /**
     * `@web ...`, `@press <view>`, `@type <text>` (into the text field on top), `@snap` (PNG of the top
     * screen), `@app ...`, `@pick <file>|cancel`, `@unityprefs key=value ...` (Unity's PlayerPrefs),
     * `@pages [CODE=item ...]`
     */
    fun directive(w: List<String>, inputDir: File) = when (w[0]) {
        "web" -> web(w.drop(1))
        "press" -> press(w[1])
        "type" -> (find(topScreen()) { it is android.widget.EditText } as android.widget.EditText).setText(w.getOrElse(1) { "" })
        "snap" -> png(topScreen(), "screen")
        "unityprefs" -> app.getSharedPreferences(app.packageName + ".v2.playerprefs", Context.MODE_PRIVATE).edit().apply {
            // Values are stored URL-encoded, keys as written: `nick=a&b` stores `a%26b`. A word
            // without '=' is both key and value.
            w.drop(1).forEach { putString(it.substringBefore('='), URLEncoder.encode(it.substringAfter('='), "UTF-8")) }
        }.commit()
        "app" -> app(w.drop(1))
        "pick" -> pick(if (w[1] == "cancel") null else File(inputDir, w[1]))
        else -> SysavanPages.serve(w.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') })
    }

    /** Called while the host settles: starts what was started, loads what was loaded. */
    fun step() {
        while (true) {
            // Peek rather than take: the purchase intent stays queued, so this loop stops and
            // every activity started after it waits too.
            if (shadowOf(app).peekNextStartedActivity()?.action == InAppBillingServiceStandIn.ACTION_PURCHASE) break // SysavanIap answers it
            val intent = shadowOf(app).nextStartedActivity ?: break
            println("  started activity: ${describe(intent)}")
            if (intent.action == Intent.ACTION_PICK) pickIntent = intent
            val component = intent.component
            // Only this app's activities are launched and drawn; other apps' intents are just
            // printed.
            if (component != null && component.packageName == app.packageName) {
                val cls = Class.forName(component.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                activities.add(activity)
                // The new activity's WebViews get their URLs fetched before the screen is laid out
                // and snapped.
                pump()
                shadowOf(android.os.Looper.getMainLooper()).idle() // lays the screen out again
                png(activity.window.decorView, "activity-" + cls.simpleName)
            }
        }
        // Also runs when no activity started, so URLs loaded by callbacks on screens already shown
        // are fetched.
        pump()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun describe(i: Intent): String = listOfNotNull(i.action, i.dataString, i.type, i.component?.className,
        i.extras?.let { b -> b.keySet().sorted().joinToString(", ", "{", "}") { "$it=${b.get(it)}" } }).joinToString(" ")

    private fun webViews(): List<WebView> {
        val roots = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } +
            activities.filter { !it.isFinishing }.map { it.window.decorView }
        val found = mutableListOf<WebView>()
        fun walk(v: View) {
            if (v is WebView) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots.forEach(::walk)
        return found
    }

    /** Loads each URL a WebView on screen was asked to load and not yet loaded. */
    private fun pump() {
        for (view in webViews()) {
            val url = shadowOf(view).lastLoadedUrl ?: continue
            // A repeat of the same URL is not fetched again, and javascript: URLs never are.
            if (loaded[view] == url || url.startsWith("javascript:")) continue
            loaded[view] = url
            load(view, url)
        }
    }

    private fun load(view: WebView, url: String) {
        val client = shadowOf(view).webViewClient
        println("  web: load $url")
        // Sent before the fetch, so the client sees a start even when the fetch fails.
        client.onPageStarted(view, url, null)
        val html = try {
            val conn = URL(url).openConnection() as HttpURLConnection
            // Any status but 200 counts as a failure and goes to onReceivedError.
            if (conn.responseCode != 200) throw java.io.IOException("HTTP ${conn.responseCode}")
            conn.inputStream.readBytes().toString(Charsets.UTF_8)
        } catch (e: Exception) {
            println("  web: failed: $e")
            @Suppress("DEPRECATION")
            client.onReceivedError(view, -2, e.toString(), url)
            client.onPageFinished(view, url) // as the WebView does after an error
            return
        }
        pages[view] = html
        // Only the first title is printed; the pattern doesn't span lines.
        Regex("<title>(.*?)</title>").find(html)?.let { println("  web: page \"${it.groupValues[1]}\"") }
        client.onPageFinished(view, url)
        // Only a zero-delay refresh in exactly this form is followed, after onPageFinished;
        // `a?x=1&amp;y=2` goes to `a?x=1&y=2`.
        Regex("<meta http-equiv=\"refresh\" content=\"0;url=([^\"]*)\"").find(html)?.let { navigate(view, unescape(it.groupValues[1])) }
    }

    /** Navigation from the page (a link, a form, a refresh): the client decides, else the WebView loads it. */
    private fun navigate(view: WebView, url: String) {
        println("  web: page goes to $url")
        // A URL the client doesn't take goes through loadUrl, so the next pump fetches it as a new
        // load.
        if (!shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url)) view.loadUrl(url)
    }

    private fun unescape(s: String) = s.replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">")

    private fun top(): WebView = webViews().lastOrNull() ?: throw IllegalStateException("no web view on screen")

    /** `@web tap <link id>` / `@web submit <form id> name=value ...` */
    fun web(words: List<String>) {
        val view = top()
        val html = pages[view] ?: throw IllegalStateException("no page loaded")
        when (words[0]) {
            "tap" -> {
                // The id must come directly before href, both double-quoted, as the pages write
                // them.
                val href = Regex("<a id=\"${words[1]}\" href=\"([^\"]*)\"").find(html)?.groupValues?.get(1)
                    ?: throw IllegalStateException("no link ${words[1]} on the page")
                navigate(view, resolve(view, unescape(href)))
            }
            "submit" -> {
                val form = Regex("<form id=\"${words[1]}\" action=\"([^\"]*)\">(.*?)</form>", RegexOption.DOT_MATCHES_ALL).find(html)
                    ?: throw IllegalStateException("no form ${words[1]} on the page")
                val fields = LinkedHashMap<String, String>()
                // Only inputs written as name then value, optionally with type hidden first, are
                // collected; other inputs are left out of the query.
                Regex("<input (?:type=\"hidden\" )?name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(form.groupValues[2])
                    .forEach { fields[it.groupValues[1]] = unescape(it.groupValues[2]) }
                // Words replace page fields of the same name or add new ones; LinkedHashMap keeps
                // page order, new names at the end.
                words.drop(2).forEach { fields[it.substringBefore('=')] = it.substringAfter('=') }
                // Names go as written, values URL-encoded: `q=a&b` becomes `q=a%26b`.
                val query = fields.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
                navigate(view, resolve(view, unescape(form.groupValues[1])) + "?" + query)
            }
            else -> throw IllegalArgumentException("unknown @web ${words[0]}")
        }
    }

    /**
     * Relative links resolve against the URL this WebView last loaded: `next` from `.../a/b` gives
     * `.../a/next`.
     */
    private fun resolve(view: WebView, href: String) = if (href.contains("://")) href else URL(URL(loaded[view]), href).toString()

    /**
     * A showing dialog counts as on top of any activity.
     */
    private fun topScreen(): View = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView
        ?: activities.lastOrNull { !it.isFinishing }?.window?.decorView ?: throw IllegalStateException("nothing on screen")

    /** Presses a view of the dialog or activity on top, by its id name (`btnCheck`) or its text. */
    fun press(which: String) {
        val root = topScreen()
        // getIdentifier gives 0 when the word is no id name; then visible TextViews are matched by
        // text, ignoring case.
        val id = root.resources.getIdentifier(which, "id", app.packageName)
        val view = (if (id != 0) root.findViewById<View>(id) else null)
            ?: find(root) { it is android.widget.TextView && it.isShown && it.text.toString().equals(which, true) }
            ?: throw IllegalStateException("no view '$which'")
        println("  press '$which'")
        view.performClick()
    }

    private fun find(v: View, test: (View) -> Boolean): View? {
        if (test(v)) return v
        // Depth first: the first match in child order wins.
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * `@app install <package> [scheme=<s>]... [pick] [launcher] [ssipdp] [cert=<text>]`: another app on the
     * device, opening links of the schemes, picking images, with a launcher activity, sharing data through its own copy
     * of the library's provider, signed with the certificate bytes of <text> (default: its name).
     * `@app check`: starting an activity nothing handles fails, as on a device.
     * `@app set <package> <key> <value>`: that app stores a shared value.
     * `@app query|open <package> <content uri>`: that app reads a provider's rows or a shared file.
     */
    fun app(words: List<String>) {
        when (words[0]) {
            "check" -> shadowOf(app).checkActivities(true)
            "set" -> SSInterProcessDataProvider.setSharedValue(peers.getValue(words[1]), words[2], words[3])
            "install" -> install(words[1], words.drop(2))
            "query" -> peers.getValue(words[1]).contentResolver.query(Uri.parse(words[2]), null, null, null, null).use { c ->
                if (c == null) println("  no answer") else while (c.moveToNext()) println("  row ${c.getString(0)} = ${c.getString(1)}")
            }
            "open" -> try { // <content uri> or the path of a file this app shares
                // A plain path becomes a URI under this app's own provider, using the canonical
                // path.
                val uri = if (words[2].startsWith("content:")) words[2] else "content://${app.packageName}.ssipdp/ss_sharedfile_v1" + File(words[2]).canonicalPath
                // getValue throws unless the package was installed with `ssipdp`.
                val stream = peers.getValue(words[1]).contentResolver.openInputStream(Uri.parse(uri))!!
                println("  read ${stream.readBytes().size} bytes")
                runCatching { stream.close() } // Robolectric's descriptor can't be closed on Java 17 without --add-opens
            } catch (e: java.io.FileNotFoundException) {
                println("  refused: $e")
            }
            else -> throw IllegalArgumentException("unknown @app ${words[0]}")
        }
    }

    private val peers = HashMap<String, Context>()

    private fun install(pkg: String, opts: List<String>) {
        val pm = shadowOf(app.packageManager)
        // Without cert= the signature is the package name's bytes, so apps installed without one
        // never share a signature.
        val cert = opts.firstOrNull { it.startsWith("cert=") }?.substringAfter('=') ?: pkg
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; name = pkg }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(cert.toByteArray()))
        })
        val main = ComponentName(pkg, "$pkg.MainActivity")
        // Every filter goes on this one activity; each option adds another way to reach it.
        pm.addActivityIfNotPresent(main)
        for (o in opts) {
            // Options other than these, such as cert=, add no filter.
            val filter = when {
                o.startsWith("scheme=") -> IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme(o.substringAfter('='))
                }
                o == "pick" -> IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") }
                o == "launcher" -> IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
                o == "ssipdp" -> IntentFilter("kr.co.sysavan.action.SSIPDP").apply { addCategory(Intent.CATEGORY_DEFAULT) }
                else -> null
            } ?: continue
            pm.addIntentFilterForActivity(main, filter)
        }
        // Only apps installed with `ssipdp` get a context and a provider, which `@app set`,
        // `query` and `open` need.
        if ("ssipdp" in opts) {
            val peer = Peer(app, pkg)
            peers[pkg] = peer
            val provider = SSInterProcessDataProvider.SSContentProviderImpl()
            // The provider runs in the peer's context, so it sees that app's package name and
            // preferences.
            provider.attachInfo(peer, ProviderInfo().apply { authority = "$pkg.ssipdp"; exported = true })
            ShadowContentResolver.registerProviderInternal("$pkg.ssipdp", provider)
        }
        println("  installed $pkg ${opts.joinToString(" ")}")
    }

    /** Another app's context: its own package name and its own preferences. */
    private class Peer(base: Context, private val pkg: String) : ContextWrapper(base) {
        override fun getPackageName() = pkg
        /**
         * Returns itself, so asking for the application context keeps the peer's package name.
         */
        override fun getApplicationContext(): Context = this
        /**
         * Prefixed with the package, so peers and the game never share a preferences file.
         */
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("$pkg-$name", mode)
    }

    /** `@pick <image file> | cancel`: the gallery app answers the pick intent, the game activity hands the result on. */
    fun pick(image: File?) {
        val intent = pickIntent ?: throw IllegalStateException("no pick intent was started")
        // Writing to EXTRA_OUTPUT stands in for the gallery; the pick intent must carry it, or the
        // `!!` throws.
        if (image != null) {
            @Suppress("DEPRECATION")
            val out = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            File(out.path!!).writeBytes(image.readBytes())
            println("  gallery wrote ${image.name} (${image.length()} bytes) to ${out.path}")
        }
        val result = if (image != null) Activity.RESULT_OK else Activity.RESULT_CANCELED
        // Null data: the picked image reaches the library only through the file at EXTRA_OUTPUT.
        val handled = SSGameImagePicker.onSSGameImagePickerActivityResult(SSGameImagePicker.REQCODE_IMAGEPICKER, result, null)
        println("  onSSGameImagePickerActivityResult = $handled")
    }

    /** What Unity hands as a handler interface (an AndroidJavaProxy): prints each call it gets. */
    fun unityHandler(type: Class<*>): Any = java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
        if (m.declaringClass == Any::class.java) return@newProxyInstance if (m.name == "hashCode") 0 else m.name
        // Sent to the interface's simple name with the arguments joined by commas: onDone(true, 3)
        // sends `true,3`.
        UnityPlayer.UnitySendMessage(type.simpleName, m.name, args?.joinToString(",") ?: "")
        null
    }
}
