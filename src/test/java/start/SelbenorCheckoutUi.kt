package start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.selbenor.android.sdk.internal.domain.state.UserIdle
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import java.io.File
import java.time.Duration
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The user's hand on the open checkout: input lines `ui.tap <text>` (a pointer tap
 * on the centre of the control showing that text or content description), `ui.type <field label> <text>`
 * (types into the text field with that label; `-`: the first text field shown, e.g. the login code), `ui.png` (draws the screen), `ui.state` (prints what the
 * view model shows), `ui.close` (presses back/close and prints the activity's result), `ui.result ok|cancel`
 * (the activity the checkout started for a result, e.g. PayPal's, comes back approved or left).
 */
internal class SelbenorCheckoutUi(private val activity: Activity, private val scene: ImageComposeScene, private val viewModel: PaymentViewModel) {
    /**
     * Each frame is 50 ms of scene time, so 1000 starts at 50 s. That keeps this clock ahead of
     * the opening frames, which count from 0 and run at most about 1000 passes of 10 ms sleep
     * within their 10 s wait.
     */
    private var frame = 1000L
    private companion object { var pngs = 0 } // numbered on across the checkouts of one run

    /**
     * words[0] is the command. In `ui.type`, '_' in the label stands for a space, because the line
     * is split on whitespace.
     */
    fun call(words: List<String>) {
        val args = words.drop(1)
        when (words[0]) {
            "ui.tap" -> tap(args.joinToString(" "))
            "ui.type" -> type(args[0].replace('_', ' '), args.drop(1).joinToString(" "))
            "ui.wait" -> settle(args[0].toLong() * 1000)
            "ui.png" -> png()
            "ui.state" -> state()
            "ui.result" -> result(args[0] == "ok")
            "ui.close" -> {
                viewModel.closeCheckout()
                settle(2000)
                val shadow = shadowOf(activity)
                // The result extras are printed as a key-to-value map; a finish with no result
                // intent prints null.
                println("  finishing=${activity.isFinishing}, result ${shadow.resultCode}, ${shadow.resultIntent?.extras?.let { b -> b.keySet().associateWith { b.get(it) } }}")
            }
        }
    }

    /** Runs the main looper and draws frames for [millis] of clock and wall time. */
    fun settle(millis: Long = 1000) {
        // do-while: even millis 0 gets one pass, so every call runs at least one looper step and
        // one frame.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // 50_000_000 ns is 50 ms, the same step the looper clock just moved, so frames and
            // posted work advance together.
            scene.render(frame++ * 50_000_000L)
            // Real sleep lets background threads, such as network calls to the servers, make
            // progress between passes.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Reaches through private fields of ImageComposeScene by name: the main owner first, then one
     * owner per layer. A renamed field throws here.
     */
    private fun owners(): List<SemanticsOwner> {
        val inner = ImageComposeScene::class.java.getDeclaredField("scene").apply { isAccessible = true }.get(scene)
        fun field(name: String) = inner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(inner)
        fun get(o: Any?, name: String) = o!!.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(o)
        val layerOwners = (field("layers") as List<*>).map { get(it, "getOwner") }
        return (listOf(field("mainOwner")) + layerOwners).map { get(it, "getSemanticsOwner") as SemanticsOwner }
    }

    private fun nodes(): List<SemanticsNode> {
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        // Reversed so later layers are walked before earlier ones, and find's first match comes
        // from the later layer.
        return owners().reversed().flatMap { walk(it.unmergedRootSemanticsNode) }
    }

    /**
     * A node gives up to three strings (text, content description, field content), or none at all.
     */
    private fun texts(node: SemanticsNode): List<String> = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
    )

    /** The control showing [text]; `text#2` is the second one showing it (e.g. PayPal's button below its tab). */
    private fun find(text: String): SemanticsNode? {
        // "Pay#2" gives nth 2, the second node whose text equals "Pay". Without a number after
        // '#', the whole text, '#' included, is searched.
        val nth = text.substringAfterLast('#', "").toIntOrNull()
        if (nth != null) return nodes().filter { n -> texts(n).any { it.equals(text.substringBeforeLast('#'), true) } }.getOrNull(nth - 1)
        // An exact, case-insensitive match wins over a node that merely contains the text.
        return nodes().firstOrNull { n -> texts(n).any { it.equals(text, true) } }
            ?: nodes().firstOrNull { n -> texts(n).any { it.contains(text, true) } }
    }

    private fun tap(text: String) {
        var node = find(text) ?: return println("  no control shows '$text'; on screen: ${nodes().flatMap(::texts).filter { it.isNotBlank() }}")
        if (node.boundsInWindow.isEmpty) {
            // below the fold: scroll the list it is in as a finger would, until it shows
            var list: SemanticsNode? = node.parent
            // Climbs to the nearest ancestor that can scroll. If there is none, nothing scrolls
            // and the tap lands on empty bounds.
            while (list != null && list.config.getOrNull(SemanticsActions.ScrollBy) == null) list = list.parent
            // Scrolls by the node's y less half the list height. A node at y 1800 in a list of
            // height 1200 at the top moves by 1200, to about 600, the list's middle.
            list?.config?.get(SemanticsActions.ScrollBy)?.action?.invoke(0f, node.positionInRoot.y - list.size.height / 2f)
            settle(300)
            // Looked up again, because the node found before the scroll still holds its old
            // bounds.
            node = find(text)!!
        }
        // Taken before a checkbox may replace the node, so the print names the label the user
        // meant. first() holds because find only returns nodes with a text.
        val shown = texts(node).first()
        // a label beside its checkbox: the finger goes on the box
        if (node.config.getOrNull(SemanticsActions.OnClick) == null)
            node.parent?.children?.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }?.let { node = it }
        val centre = node.boundsInWindow.center
        // A press and release at one point with no move between is a tap, not a drag.
        scene.sendPointerEvent(PointerEventType.Press, centre)
        scene.sendPointerEvent(PointerEventType.Release, centre)
        println("  tapped '$shown' at (${centre.x.toInt()}, ${centre.y.toInt()})")
        settle()
        printStarted(activity)
    }

    /** The activities started from the checkout's taps, in order. */
    val started = mutableListOf<Intent>()
    /**
     * Intents started for a result and not yet answered. ui.result answers them oldest first.
     */
    private val forResult = mutableListOf<Intent>()

    /**
     * Prints each activity [from] started since (PayPal's activity, the browser's redirect and custom tab); plays
     * the system's part for this app's own activities started plainly (starts them, prints what they start).
     */
    private fun printStarted(from: Activity) {
        // the instrumentation lists each start here too, a plain one with request code -1
        generateSequence { shadowOf(from).nextStartedActivityForResult }.filter { it.requestCode >= 0 }.forEach { forResult += it.intent }
        while (true) {
            // Each start is kept in started, in order, whether or not it is played further.
            val intent = shadowOf(from).nextStartedActivity?.also(started::add) ?: return
            println("  started Intent(action=${intent.action} data=${intent.data} component=${intent.component?.shortClassName} extras=${intent.extras?.let { b -> b.keySet().associateWith { b.get(it) } }})")
            // Implicit intents (browser, custom tab) have no class to run. Those started for a
            // result wait for ui.result.
            if (intent.component == null || forResult.any { it.filterEquals(intent) }) continue
            // Started in turn, and recursion prints whatever that activity starts itself.
            @Suppress("UNCHECKED_CAST")
            printStarted(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get())
        }
    }

    /** Plays the system's part for the activity started for a result: runs it, has the user approve or leave, hands its result back. */
    private fun result(approved: Boolean) {
        val request = forResult.removeFirstOrNull() ?: return println("  nothing was started for a result")
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup()
        printStarted(started.get())
        if (approved) started.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("selbenor-paypal://approved"))) else started.pause().resume()
        val shadow = shadowOf(started.get())
        println("  ${request.component?.shortClassName} finishing=${started.get().isFinishing}, result ${shadow.resultCode}")
        // The result goes back to the checkout under the original request, which is how it is
        // matched to its caller.
        shadowOf(activity).receiveResult(request, shadow.resultCode, shadow.resultIntent)
        settle(2000)
    }

    private fun type(label: String, text: String) {
        // Text fields often keep their label in child nodes, so the whole subtree's texts are
        // matched.
        fun all(n: SemanticsNode): List<String> = texts(n) + n.children.flatMap(::all)
        val field = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsActions.SetText) != null && (label == "-" || all(n).any { it.contains(label, true) }) }
            ?: return println("  no field labelled '$label'")
        // SetText replaces the field's whole content; it does not append.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
        println("  typed '$text' into '$label'")
    }

    private fun png() {
        // The counter is shared across checkouts, so later screens never overwrite earlier files.
        val file = File("target/start/checkout-ui-${++SelbenorCheckoutUi.pngs}.png").apply { parentFile.mkdirs() }
        file.writeBytes(scene.render(frame++ * 50_000_000L).encodeToData(EncodedImageFormat.PNG)!!.bytes)
        println("  screen $file")
    }

    private fun state() = viewModel.uiState.value.let { s ->
        println("  tab ${s.selectedPaymentTab?.let { activity.getString(it.name) }}, method ${s.selectedPaymentMethod?.paymentMethodName}, " +
            "card '${s.cardNumber}' brand ${s.binValidationState.binInfo?.scheme}, exp '${s.expiryDate}', cvc '${s.cvc}', " +
            "errors ${s.fieldErrors.keys}, pay enabled ${s.isPayButtonEnabled}, payment ${s.paymentState}, logged in ${s.user != null}")
        // Login details print only once the email lookup has left idle or a user is logged in.
        if (s.lookupUserState !is UserIdle || s.user != null) println("  email ${s.lookupUserState}, code screen ${s.loginState.shouldShowConfirmation} ${s.loginState.sessionId} " +
            "(code '${s.loginState.confirmationCode}', error ${s.loginState.confirmLoginError ?: s.loginState.startLoginError}), phone screen " +
            "${s.phoneVerificationState.showPhoneVerification}, user ${s.user?.email}, saved ${s.paymentOptions.map { "${it.data.displayName}${if (it.isDefault) " (default)" else ""}" }}, " +
            "paying with ${s.selectedPaymentOption?.data?.displayName}")
        // Printed only while saving the payment method is chosen.
        if (s.savePaymentMethod) println("  save payment method, phone +${s.phoneState.dialCode} '${s.phoneState.phoneNumber}' (${s.phoneState.countryCode}), " +
            "signed up ${s.signupUser?.let { "${it.id} ${it.email} ${it.phone}" }}")
    }
}
