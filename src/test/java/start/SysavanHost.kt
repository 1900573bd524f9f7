package start

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.ssgamelib.CommonGLQueueMessage
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler
import kr.co.sysavan.sspatcher.SSNetworkThreadExecutor
import kr.co.sysavan.sspatcher.popup.ImagePopupView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.IdentityHashMap

/**
 * The sysavan area's host: the game's native engine and Unity calling the library.
 * See README "Start" for the line format. The host's part: one activity (the game's), the engine's
 * GL thread and native callbacks ([NativeEngine] and its shadows), Unity's `UnitySendMessage`
 * (the `UnityPlayer` stand-in), the servers ([SysavanServers]); it prints each return value and
 * callback and writes a PNG of each dialog that opens.
 */
class SysavanHost : Host {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    /**
     * The input file's folder: relative paths in directives and `${input}` resolve against it.
     */
    private val inputDir = File(System.getProperty("start.input") ?: ".").absoluteFile.parentFile
    private val inputName = File(System.getProperty("start.input") ?: "sysavan").nameWithoutExtension
    private val out = File("target/start").apply { mkdirs() }
    /**
     * The class, or the instance for accessor targets, that glue has already run for.
     */
    private val glued = mutableSetOf<Any>()
    /**
     * Identity keys: each dialog object is snapped once, whatever its equals says.
     */
    private val snapped = IdentityHashMap<Dialog, Boolean>()
    private var shots = 0
    private val finished = mutableSetOf<Activity>()
    /**
     * broadcastIntents keeps every broadcast; this counts how many are already printed.
     */
    private var broadcastsSeen = 0
    private val device = SysavanDevice(app, ::png)

    override fun run(lines: List<String>) {
        // The game activity is a bare Activity; every call, glue and snap of the run uses this
        // one.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        SysavanServers.install()
        // the game activity's onCreate hands the app, the activity and the GL queue on first
        for (cls in startupGlue) glue(Class.forName(cls), null)
        for (input in lines) {
            // A trailing `&` skips settling after this line: `X foo &` runs foo and goes straight
            // to the next line.
            val line = input.replace("\$SERVER", LocalServer.base).replace("\$FILES", app.filesDir.path).removeSuffix("&").trim()
            println("> $input")
            try {
                if (line.startsWith("@")) directive(line.substring(1)) else call(line)
            } catch (e: Exception) {
                // A failing line is printed and the run goes on.
                println("  failed: $e")
            }
            // `@wait` settles by itself, with its own time.
            if (!input.endsWith("&") && !line.startsWith("@wait")) settle()
        }
    }

    /** `class[.staticAccessor] method [arg ...]` */
    private fun call(line: String) {
        val words = tokens(line)
        val (target, cls) = resolve(words[0])
        val args = words.drop(2)
        // Declared methods come first, so a class's own method, private ones too, wins over an
        // inherited one; Context parameters don't count as arguments.
        val method = (cls.declaredMethods + cls.methods).firstOrNull { m ->
            m.name == words[1] && m.parameterTypes.count { !isContext(it) } == args.size &&
                (target != null || Modifier.isStatic(m.modifiers))
        } ?: throw NoSuchMethodException("${cls.name}.${words[1]} with ${args.size} argument(s)")
        method.isAccessible = true
        val rest = args.iterator()
        // Context parameters get the game activity; the words fill the others in order.
        val values = method.parameterTypes.map { type -> if (isContext(type)) activity else convert(rest.next(), type) }
        val result = try {
            onMain { method.invoke(if (Modifier.isStatic(method.modifiers)) null else target, *values.toTypedArray()) }
        } catch (e: InvocationTargetException) {
            // An exception from the method itself prints as its outcome, not as a failed line.
            println("  threw ${e.targetException}")
            return
        }
        // Void methods print nothing; a null from any other method prints `= null`.
        if (method.returnType != Void.TYPE) println("  = ${show(result)}")
    }

    private fun <T> onMain(block: () -> T): T = block() // the start runs on Robolectric's main thread

    private fun isContext(type: Class<*>) = Context::class.java.isAssignableFrom(type)

    private fun convert(word: String, type: Class<*>): Any? = when {
        word == "null" -> null
        // `unity` becomes a proxy only where an interface is wanted; elsewhere it stays plain
        // text.
        word == "unity" && type.isInterface -> device.unityHandler(type)
        // `[a,b]` gives two strings and `[]` none; with no quoting, an element can't hold a comma.
        type == Array<String>::class.java -> word.removeSurrounding("[", "]").let { if (it.isEmpty()) arrayOf() else it.split(',').toTypedArray() }
        type == String::class.java -> word.replace("\${input}", inputDir.path) // ${input}: the input file's folder
        // Relative files are under the app's files folder.
        type == File::class.java -> if (word.startsWith("/")) File(word) else File(app.filesDir, word)
        type == ByteArray::class.java -> word.toByteArray()
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> word.toInt()
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> word.toLong()
        // Anything but `true`, in any case, is false.
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> word.toBoolean()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> word.toDouble()
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> word.toFloat()
        else -> throw IllegalArgumentException("can't pass '$word' as ${type.name}")
    }

    /**
     * Objects without their own toString show their public fields, each shown the same way in
     * turn.
     */
    private fun show(v: Any?): String = when (v) {
        null -> "null"
        is Array<*> -> v.joinToString(", ", "[", "]") { show(it) }
        is ByteArray -> "${v.size} bytes \"${String(v)}\""
        is String -> "\"$v\""
        is Collection<*> -> v.joinToString(", ", "[", "]") { show(it) }
        else -> if (v.javaClass.getMethod("toString").declaringClass != Any::class.java) v.toString()
            else v.javaClass.fields.joinToString(", ", "{", "}") { "${it.name}=${show(it.get(v))}" } // a plain record: its fields
    }

    /** `a.b.C` (static calls) or `a.b.C.sharedInstance` (a static accessor, then calls on what it returns). */
    private fun resolve(name: String): Pair<Any?, Class<*>> {
        val cls = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            val owner = Class.forName(name.substringBeforeLast('.'))
            // The accessor must be a public no-argument static method; its result is glued as an
            // instance, and calls go to its runtime class.
            val target = owner.getMethod(name.substringAfterLast('.')).invoke(null)
            glue(target.javaClass, target)
            return target to target.javaClass
        }
        glue(cls, null)
        return null to cls
    }

    /**
     * What the host does once for each class before its first call, as the game's activity (engine)
     * or Unity's plugin code would: hand on the app, the activity and the GL queue; for a Unity
     * object, the callback handler and its listener (game object) name.
     */
    private fun glue(cls: Class<*>, target: Any?) {
        // Keyed by instance when there is one, else by class: each class and each instance is
        // glued once.
        if (!glued.add(target ?: cls)) return
        for (m in cls.methods) {
            // Only one-parameter setters: static ones for a class, instance ones for an object.
            if (m.parameterCount != 1 || (target == null) != Modifier.isStatic(m.modifiers)) continue
            val arg: Any = when {
                m.name == "setApplication" && m.parameterTypes[0] == Application::class.java -> app
                m.name == "setActivity" && m.parameterTypes[0] == Activity::class.java -> activity
                // Checked before the class case below, so an object's setQueueMessage gets the
                // UI-thread queue, not the engine's GL queue.
                m.name == "setQueueMessage" && target != null -> CommonGLQueueMessage { activity.runOnUiThread(it) } // Unity's plugin: the UI thread
                m.name == "setQueueMessage" && m.parameterTypes[0] == CommonGLQueueMessage::class.java -> NativeEngine.glQueue
                m.name == "setUnityCBHandler" && m.parameterTypes[0] == SSUnityCBHandler::class.java -> SSUnityCBHandler()
                // Class SSGameFoo gets the listener name `SSGameFooListener`.
                m.name == "setUnityListener" && m.parameterTypes[0] == String::class.java -> cls.simpleName + "Listener"
                else -> continue
            }
            m.invoke(target, arg)
        }
    }

    private fun directive(line: String) {
        val w = tokens(line)
        when (w[0]) {
            "web", "press", "type", "snap", "app", "pick", "unityprefs", "pages" -> device.directive(w, inputDir)
            "server" -> when (w[1]) {
                "patch" -> SysavanServers.serve(w.getOrNull(2)?.let { if (File(it).isAbsolute) File(it) else File(inputDir, it) }, options(w.drop(3)))
                "cut" -> synchronized(SysavanServers.cuts) { SysavanServers.cuts[w[2]] = w[3].toInt() }
                "slow" -> synchronized(SysavanServers.slow) { SysavanServers.slow[w[2]] = w[3].toLong() }
                "weblog" -> synchronized(SysavanServers.webLogs) {
                    // Printed and then cleared, so each `@server weblog` shows only what arrived
                    // since the last one.
                    SysavanServers.webLogs.forEach { println("  weblog received: $it") }
                    if (SysavanServers.webLogs.isEmpty()) println("  weblog received nothing")
                    SysavanServers.webLogs.clear()
                }
                else -> throw IllegalArgumentException("unknown server ${w[1]}")
            }
            "native" -> when (w[1]) {
                "onCheckToBeUpdatedFile" -> NativeEngine.checkToBeUpdatedFileAnswer = w.getOrNull(2)?.takeIf { it != "all" }
                else -> throw IllegalArgumentException("unknown native answer ${w[1]}")
            }
            "relay", "service", "push", "alarm", "clock", "sssapi" -> SysavanPushHost.directive(app, w)
            "set" -> options(w.drop(1)).forEach { (k, v) -> System.setProperty(k, v) }
            "wait" -> settle(w[1].toLong(), w[1].toLong())
            "click" -> click(w[1])
            "png" -> png(activity.window.decorView, w.getOrElse(1) { "activity" })
            "tapimage" -> tapImage(w[1].toFloat(), w[2].toFloat())
            "files" -> listFiles(if (w.getOrNull(1) == "downloads") app.getExternalFilesDir("Download")!! else app.filesDir)
            else -> throw IllegalArgumentException("unknown directive @${w[0]}")
        }
    }

    /**
     * A word without '=' maps to itself as both key and value.
     */
    private fun options(words: List<String>) = words.associate { it.substringBefore('=') to it.substringAfter('=') }

    private fun listFiles(dir: File) {
        dir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach {
            // Sorted by path so listings compare across runs.
            println("  file ${it.relativeTo(dir).path} ${it.length()} bytes md5=${SysavanServers.md5(it.readBytes())}")
        }
    }

    /** Taps the image popup on the game's screen at a point of its image (image pixels). */
    private fun tapImage(x: Float, y: Float) {
        fun find(v: View): ImagePopupView? = v as? ImagePopupView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val image = find(activity.window.decorView) ?: throw IllegalStateException("no image popup is showing")
        val pt = floatArrayOf(x, y)
        // Image pixels to view pixels through the image's matrix; the window position and padding
        // are added next.
        image.imageMatrix.mapPoints(pt)
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        val wx = at[0] + image.paddingLeft + pt[0]
        val wy = at[1] + image.paddingTop + pt[1]
        println("  tap at ($wx, $wy)")
        // Down and up share one time, so the view gets a tap, not a long press.
        val t = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, wx, wy, 0))
        }
    }

    /** Presses the button of the dialog on top: `positive`, `negative`, `neutral` or its text. */
    private fun click(which: String) {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as? AlertDialog
            ?: throw IllegalStateException("no alert dialog is showing")
        // Checked as positive, negative, neutral: when the text matches more than one button, the
        // first wins.
        val button = listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .mapNotNull { dialog.getButton(it) }
            .firstOrNull { b ->
                b.visibility == View.VISIBLE && (b.text.toString().equals(which, true) ||
                    which == "positive" && b == dialog.getButton(AlertDialog.BUTTON_POSITIVE) ||
                    which == "negative" && b == dialog.getButton(AlertDialog.BUTTON_NEGATIVE) ||
                    which == "neutral" && b == dialog.getButton(AlertDialog.BUTTON_NEUTRAL))
            } ?: throw IllegalStateException("no button '$which'")
        println("  click '${button.text}'")
        button.performClick()
    }

    /** Runs the main looper until nothing has happened for [quietMs] (at most [maxMs]); then snaps new dialogs. */
    private fun settle(maxMs: Long = 20000, quietMs: Long = 1000) {
        // `@wait N` calls this with both times N: the quiet check can't stop it early, so it runs
        // the full N ms.
        val start = System.currentTimeMillis()
        var last = signature()
        var lastChange = start
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() - start < maxMs) {
            looper.idle()
            SysavanIap.step()
            device.step()
            snapDialogs()
            Thread.sleep(20)
            val now = System.currentTimeMillis()
            val sig = signature()
            // Anything still moving restarts the quiet time: a new record, Unity message, request
            // or dialog, queued looper work, or a running network task.
            if (sig != last || !looper.isIdle || SSNetworkThreadExecutor.inst().activeCount > 0) {
                last = sig
                lastChange = now
            } else if (now - lastChange >= quietMs) {
                // By default: stop after 1 s of quiet, give up after 20 s.
                break
            }
        }
        looper.idle()
        snapDialogs()
        val shadowApp = shadowOf(app)
        // Whatever device.step() left queued is printed and removed here.
        while (true) {
            val intent = shadowApp.nextStartedActivity ?: break
            println("  started activity: ${intent.action} ${intent.dataString ?: ""} ${intent.component?.className ?: ""}".trimEnd())
        }
        val broadcasts = shadowApp.broadcastIntents
        for (intent in broadcasts.drop(broadcastsSeen)) println("  broadcast: ${intent.action} ${intent.extras?.let { e -> e.keySet().sorted().joinToString { "$it=${e.get(it)}" } } ?: ""}")
        broadcastsSeen = broadcasts.size
        // Reported once for the activity, however many settles follow.
        if (activity.isFinishing && finished.add(activity)) println("  the game activity finished")
    }

    /**
     * Only counts: a change that leaves every count the same isn't seen as activity.
     */
    private fun signature() = listOf(
        synchronized(NativeEngine.calls) { NativeEngine.calls.size },
        synchronized(UnityPlayer.sentMessages) { UnityPlayer.sentMessages.size },
        LocalServer.requests.get(),
        ShadowDialog.getShownDialogs().size,
    )

    private fun snapDialogs() {
        for (d in ShadowDialog.getShownDialogs()) {
            // put returns null only the first time, so each dialog is snapped once.
            if (!d.isShowing || snapped.put(d, true) != null) continue
            val title = (d as? AlertDialog)?.let { shadowOf(it).title?.toString() } ?: d.javaClass.simpleName
            // Runs of other characters become `_`: `Update ready!` gives `Update_ready_`.
            png(d.window!!.decorView, "dialog-" + title.replace(Regex("[^A-Za-z0-9]+"), "_"))
        }
    }

    private fun png(view: View, name: String) {
        // An unlaid-out view is measured to at most 720x1280 first, since a zero-size bitmap can't
        // be created.
        if (view.width == 0 || view.height == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST)
            view.measure(spec, View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Shots are numbered across the run: the third shot from `a.txt`, named snap, is
        // `a-03-snap.png`.
        val file = File(out, "%s-%02d-%s.png".format(inputName, ++shots, name))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: ${file.path} (${view.width}x${view.height})")
    }

    companion object {
        /** The classes the game's activity hands its app, activity and GL queue to at start. */
        val startupGlue = mutableListOf("kr.co.sysavan.SSGameUtils", "kr.co.sysavan.SSGamePatcher", "kr.co.sysavan.SSGameContentProxy")

        /** Words split on blanks; a word starting with `{`, `[` or `"` runs to its matching end. */
        fun tokens(line: String): List<String> {
            val result = mutableListOf<String>()
            var i = 0
            while (i < line.length) {
                if (line[i].isWhitespace()) { i++; continue }
                val start = i
                when (line[i]) {
                    '{', '[' -> {
                        // Brackets and braces count together, so `[{}]` ends at the last `]`;
                        // nothing inside a string counts, and `\` skips the next character.
                        var depth = 0
                        var inString = false
                        while (i < line.length) {
                            val c = line[i]
                            if (inString) { if (c == '\\') i++ else if (c == '"') inString = false }
                            else if (c == '"') inString = true
                            else if (c == '{' || c == '[') depth++
                            else if (c == '}' || c == ']') { depth--; if (depth == 0) { i++; break } }
                            i++
                        }
                        // The word keeps its brackets; an unbalanced one runs to the end of the
                        // line.
                        result.add(line.substring(start, i))
                    }
                    '"' -> {
                        // Only a leading quote starts a quoted word: it loses its quotes, has no
                        // escapes, and an unclosed one runs to the line's end. `x="a b"` still
                        // splits at the blank.
                        val end = line.indexOf('"', i + 1).let { if (it < 0) line.length else it }
                        result.add(line.substring(i + 1, end))
                        i = end + 1
                    }
                    else -> {
                        while (i < line.length && !line[i].isWhitespace()) i++
                        result.add(line.substring(start, i))
                    }
                }
            }
            return result
        }
    }
}
