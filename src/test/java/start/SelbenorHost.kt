package start

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.selbenor.android.sdk.browser.api.BrowserLauncher
import com.selbenor.android.sdk.browser.api.models.BrowserParams
import com.selbenor.android.sdk.browser.api.models.ColorScheme
import com.selbenor.android.sdk.browser.api.models.LaunchMode
import com.selbenor.android.sdk.browser.unity.api.BrowserUnity
import com.selbenor.android.sdk.common.api.Selbenor
import com.selbenor.android.sdk.common.api.callbacks.ConsumeCallback
import com.selbenor.android.sdk.common.api.callbacks.ItemsCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderCallback
import com.selbenor.android.sdk.common.api.callbacks.OrderListCallback
import com.selbenor.android.sdk.common.api.callbacks.PricePointsCallback
import com.selbenor.android.sdk.common.api.models.SelbenorConfig
import com.selbenor.android.sdk.common.api.models.common.Locale
import com.selbenor.android.sdk.common.api.models.item.Item
import com.selbenor.android.sdk.common.api.models.order.CreateOrder
import com.selbenor.android.sdk.common.api.models.order.CreateOrderItem
import com.selbenor.android.sdk.common.api.models.order.Order
import com.selbenor.android.sdk.common.api.models.order.UpdateOrder
import com.selbenor.android.sdk.common.api.models.pricepoint.PricePointsResponse
import com.selbenor.android.sdk.common.api.result.ApiError
import com.selbenor.android.sdk.logging.api.LogLevel
import java.io.File
import androidx.lifecycle.ViewModelProvider
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutItem
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutParams
import com.selbenor.android.sdk.checkout.ui.api.presentCheckout
import com.selbenor.android.sdk.checkout.ui.api.startCheckout
import com.selbenor.android.sdk.checkout.ui.api.startCheckoutAsync
import com.selbenor.android.sdk.checkout.ui.api.presentCheckoutAsync
import com.selbenor.android.sdk.checkout.ui.api.launchCheckout
import com.selbenor.android.sdk.checkout.ui.api.launchCheckoutAsync
import com.selbenor.android.sdk.checkout.core.api.callbacks.LaunchCheckoutCallback
import com.selbenor.android.sdk.checkout.core.api.models.CheckoutLaunchResult
import com.selbenor.android.sdk.checkout.ui.unity.api.CheckoutResultListener
import com.selbenor.android.sdk.checkout.ui.unity.api.SelbenorUnity
import com.selbenor.android.sdk.internal.CheckoutActivity
import com.selbenor.android.sdk.internal.ui.viewmodel.PaymentViewModel
import java.time.Duration
import org.jetbrains.skia.EncodedImageFormat
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import selbenor.payment.PaymentServer
import selbenor.store.StoreServer

/**
 * The selbenor area's host: the app's Kotlin code calling the SDK's public API, and Unity calling
 * `BrowserUnity`. See README "Start" for the line format. It prints each `ApiResult`, each callback
 * and each activity the SDK starts.
 */
@Suppress("DEPRECATION")
class SelbenorHost : Host {
    /**
     * Input files are resolved next to the input file. With no property, File(".") of /w has
     * parent /w, the working directory.
     */
    private val inputDir = File(System.getProperty("start.input") ?: ".").absoluteFile.parentFile
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Insertion-ordered, so values.first() is always the first instance created. payments and the
     * checkout and login calls need one to exist.
     */
    private val instances = mutableMapOf<String, Selbenor>()
    /**
     * Replaces `$order` in later lines; it stays empty until an order is created.
     */
    private var lastOrderId = ""
    private var server: StoreServer? = null
    private var payments: PaymentServer? = null
    private var checkout: SelbenorCheckout? = null
    private var logsPrinted = 0

    override fun run(lines: List<String>) {
        try {
            for (line in lines) {
                println("> $line")
                try {
                    // Unity lines split only once, so their single argument (JSON, for example)
                    // keeps its spaces. `$order` is replaced word by word after the split.
                    call(line.split(Regex("\\s+"), limit = if (line.startsWith("BrowserUnity") || line.startsWith("unity.")) 2 else 0)
                        .map { it.replace("\$order", lastOrderId) })
                } catch (e: Exception) {
                    // A failing line is printed and the run goes on with the next one.
                    println("  threw $e")
                }
                // Runs after every line, including one that threw, so its logs stay beside it.
                printLogs()
            }
        } finally {
            // Closed even when the run stops, so their ports are freed.
            server?.close()
            payments?.close()
        }
    }

    /**
     * For ui.* lines, a word "mail:<address>" becomes the code the payment server sent there, or
     * empty if none was sent.
     */
    private fun call(words: List<String>) {
        val args = words.drop(1)
        when (words[0]) {
            "server" -> StoreServer(File(inputDir, args[0])).also {
                server = it
                System.setProperty("selbenor.api.url", it.url)
                println("  store API stand-in at ${it.url}")
            }
            "payments" -> PaymentServer(File(inputDir, args[0]), server!!.url, args[1]).also {
                payments = it
                System.setProperty("selbenor.pay.url", it.url)
                System.setProperty("selbenor.login.url", it.url)
                checkout = SelbenorCheckout(activity, instances.values.first().config.logger)
                println("  payment and login API stand-in at ${it.url}")
            }
            "create" -> {
                // Arguments: instance name, API key, and an optional LogLevel name.
                val config = SelbenorConfig.Builder(activity, args[1])
                    .instanceName(args[0])
                    .apply { args.getOrNull(2)?.let { logLevel(LogLevel.valueOf(it)) } }
                    .build()
                instances[args[0]] = Selbenor.create(config)
                println("  created '${config.instanceName}'")
            }
            "BrowserLauncher.launch" -> {
                val params = BrowserParams(args[0], LaunchMode.valueOf(args[1].uppercase()), ColorScheme.valueOf(args[2].uppercase()))
                println("  " + BrowserLauncher.launch(activity, params))
                printStartedActivities()
            }
            "BrowserUnity.launch" -> {
                println("  " + BrowserUnity.launch(activity, args[0]))
                printStartedActivities()
            }
            "ui.tap", "ui.type", "ui.wait", "ui.png", "ui.state", "ui.close", "ui.result" ->
                checkoutUi!!.call(words.map { if (it.startsWith("mail:")) payments!!.codeSentTo(it.removePrefix("mail:")).orEmpty() else it })
            else -> if (words[0].substringBefore(".") in setOf("checkout", "login")) {
                // Checkout and login calls use the first instance's orders. A null result prints
                // "null".
                print(checkout!!.call(words, instances.values.first().orders, payments!!::codeSentTo) ?: "null")
            } else if (words[0].startsWith("unity.")) unityCall(words[0].removePrefix("unity."), args.getOrElse(0) { "" })
            else instanceCall(words[0].substringBefore("."), words[0].substringAfter("."), args)
        }
    }

    /**
     * "shop.orders.create" arrives as name "shop" and method "orders.create", split at the first
     * '.'.
     */
    private fun instanceCall(name: String, method: String, args: List<String>) {
        val selbenor = instances.getValue(name)
        val orders = selbenor.orders
        when (method) {
            "config" -> selbenor.config.let {
                println("  instanceName=${it.instanceName} apiKey=${it.apiKey} logger=${it.logger.javaClass.simpleName}")
            }
            "setPlayerId" -> selbenor.setPlayerId(args[0])
            "clearPlayerId" -> selbenor.clearPlayerId()
            "dispose" -> selbenor.dispose()
            "orders.create" -> print(runBlocking {
                // "a:2,b" gives sku a with quantity 2 and sku b with quantity null. A successful
                // order's id becomes `$order`.
                orders.create(CreateOrder(playerId = args[0], items = args[1].split(",").map { item ->
                    CreateOrderItem(sku = item.substringBefore(":"), quantity = item.substringAfter(":", "").toIntOrNull())
                }, locale = args.getOrNull(2)?.let(::locale)))
            }.also { result -> result.valueOrNull?.let { lastOrderId = it.id } })
            "orders.get" -> print(runBlocking { orders.get(args[0]) })
            "orders.update" -> print(runBlocking { orders.update(args[0], UpdateOrder(args[1])) })
            "orders.consume" -> print(runBlocking {
                if (args.size > 1) orders.consume(args[0], args[1]) else orders.consume(args[0])
            })
            "orders.getUnconsumed" -> print(runBlocking {
                if (args.isNotEmpty()) orders.getUnconsumed(args[0]) else orders.getUnconsumed()
            })
            "orders.getAsync" -> awaitCallback { done -> orders.getAsync(args[0], orderCallback(done)) }
            "orders.consumeAsync" -> awaitCallback { done ->
                if (args.size > 1) orders.consumeAsync(args[0], args[1], consumeCallback(done))
                else orders.consumeAsync(args[0], consumeCallback(done))
            }
            "orders.getUnconsumedAsync" -> awaitCallback { done ->
                if (args.isNotEmpty()) orders.getUnconsumedAsync(args[0], orderListCallback(done))
                else orders.getUnconsumedAsync(orderListCallback(done))
            }
            "items.get" -> print(runBlocking { selbenor.items.get(args[0].split(","), args.getOrNull(1)?.let(::locale)) })
            "items.getAsync" -> awaitCallback { done ->
                selbenor.items.getAsync(args[0].split(","), args.getOrNull(1)?.let(::locale), itemsCallback(done))
            }
            "pricePoints.get" -> print(runBlocking { selbenor.pricePoints.get(args.getOrNull(0)?.let(::locale)) })
            "pricePoints.getAsync" -> awaitCallback { done ->
                selbenor.pricePoints.getAsync(args.getOrNull(0)?.let(::locale), pricePointsCallback(done))
            }
            "presentCheckout" -> openCheckout { selbenor.presentCheckout(activity, args[0]) }
            "startCheckout" -> openCheckout { selbenor.startCheckout(activity, checkoutParams(args)) }
            // the other launch forms, each with what it hands its caller
            "startCheckoutAsync" -> openCheckout { awaitCallback { done -> selbenor.startCheckoutAsync(activity, checkoutParams(args), launchCallback(done)) } }
            "presentCheckoutAsync" -> openCheckout { awaitCallback { done -> selbenor.presentCheckoutAsync(activity, args[0], launchCallback(done)) } }
            "launchCheckout" -> openCheckout { selbenor.launchCheckout(activity, checkoutParams(args)).describe() }
            "launchCheckoutAsync" -> openCheckout {
                awaitCallback { done -> selbenor.launchCheckoutAsync(activity, checkoutParams(args)) { println("  onResult(${it?.describe()})"); done() } }
            }
            else -> println("  unknown call '$name.$method'")
        }
    }

    /**
     * args[0] is the player id and args[1] the items, in the same "sku:qty" form as orders.create.
     */
    private fun checkoutParams(args: List<String>) = CheckoutParams(items = args[1].split(",").map { item ->
        CheckoutItem(sku = item.substringBefore(":"), quantity = item.substringAfter(":", "").toIntOrNull())
    }, playerId = args[0])

    private fun launchCallback(done: () -> Unit) = object : LaunchCheckoutCallback {
        override fun onSuccess(orderId: String) = println("  onSuccess($orderId)").also { done() }
        override fun onError(error: ApiError) = println("  onError($error)").also { done() }
    }

    private fun CheckoutLaunchResult.describe() = when (this) {
        is CheckoutLaunchResult.Success -> "CheckoutLaunchResult.Success(orderId=$orderId)"
        is CheckoutLaunchResult.Error -> "CheckoutLaunchResult.Error($debugMessage)"
        CheckoutLaunchResult.Canceled -> "CheckoutLaunchResult.Canceled"
    }

    private fun print(result: Any) = println("  $result")

    /** Prints what the SDK logged (through its default logger, to Android's log) since the last call. */
    private fun printLogs() {
        val logs = ShadowLog.getLogsForTag("Selbenor")
        // The index is android.util.Log's priority, VERBOSE 2 through ASSERT 7, so type 6 prints
        // 'E'. Indices 0 and 1 are blanks.
        logs.drop(logsPrinted).forEach { println("  log ${"  VDIWEA"[it.type]}/Selbenor: ${it.msg}") }
        // Remembers how many were printed, so each log line appears once.
        logsPrinted = logs.size
    }

    /**
     * "en-us" becomes EN_US.
     */
    private fun locale(text: String) = Locale.valueOf(text.uppercase().replace('-', '_'))

    /** Runs [start], then the main looper (where the SDK delivers callbacks) until one comes. */
    private fun awaitCallback(start: (done: () -> Unit) -> Unit) {
        var called = false
        start { called = true }
        val deadline = System.currentTimeMillis() + 10_000
        while (!called && System.currentTimeMillis() < deadline) {
            // Callbacks are delivered on the main looper, which only runs when idled here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Gives up after 10 s. A callback that comes later still prints, during a later wait.
        if (!called) println("  (no callback within 10 s)")
    }

    private fun orderCallback(done: () -> Unit) = object : OrderCallback {
        override fun onSuccess(order: Order) = println("  onSuccess($order)").also { done() }
        override fun onError(failure: ApiError) = println("  onError($failure)").also { done() }
    }

    private fun consumeCallback(done: () -> Unit) = object : ConsumeCallback {
        override fun onSuccess() = println("  onSuccess()").also { done() }
        override fun onError(failure: ApiError) = println("  onError($failure)").also { done() }
    }

    private fun orderListCallback(done: () -> Unit) = object : OrderListCallback {
        override fun onSuccess(orderIds: List<String>) = println("  onSuccess($orderIds)").also { done() }
        override fun onError(failure: ApiError) = println("  onError($failure)").also { done() }
    }

    private fun itemsCallback(done: () -> Unit) = object : ItemsCallback {
        override fun onSuccess(items: List<Item>) = println("  onSuccess($items)").also { done() }
        override fun onError(failure: ApiError) = println("  onError($failure)").also { done() }
    }

    private fun pricePointsCallback(done: () -> Unit) = object : PricePointsCallback {
        override fun onSuccess(pricePointsResponse: PricePointsResponse) = println("  onSuccess($pricePointsResponse)").also { done() }
        override fun onError(failure: ApiError) = println("  onError($failure)").also { done() }
    }

    /** Prints each activity started; plays the system's part for this app's own activities (starts them). */
    // ---- the checkout the SDK opens (CheckoutActivity), drawn to target/start/checkout-<n>.png ----
    private var checkoutScreens = 0
    private var checkoutUi: SelbenorCheckoutUi? = null

    private fun openCheckout(launch: suspend () -> Any) {
        // a device grants the manifest's normal permissions at install
        shadowOf(activity.application).grantPermissions("android.permission.HIDE_OVERLAY_WINDOWS")
        // Launches that report through callbacks return Unit, and Unit prints nothing here.
        runBlocking { launch() }.let { if (it != Unit) print(it) }
        // When nothing was started, checkoutUi keeps the previous checkout.
        val intent = shadowOf(activity).nextStartedActivity ?: return
        println("  started ${describe(intent)}")
        val checkoutActivity = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        // Read from the checkout activity's ViewModelStore, so this is the state its screen draws
        // from.
        val viewModel = ViewModelProvider.create(checkoutActivity)[PaymentViewModel::class]
        val scene = checkoutActivity.composeScene ?: return
        val end = System.currentTimeMillis() + 10_000
        var frame = 0L
        // Waits until payment methods are loaded and at least 20 frames (1 s of scene time) are
        // drawn, for at most 10 s of wall time.
        while ((viewModel.uiState.value.paymentMethods.isEmpty() || frame < 20) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            scene.render(frame++ * 50_000_000L)
            Thread.sleep(10)
        }
        checkoutUi = SelbenorCheckoutUi(checkoutActivity, scene, viewModel)
        val file = File("target/start/checkout-${++checkoutScreens}.png").apply { parentFile.mkdirs() }
        // frame was already advanced past the last drawn frame, so this render is the next 50 ms
        // step.
        file.writeBytes(scene.render(frame * 50_000_000L).encodeToData(EncodedImageFormat.PNG)!!.bytes)
        val state = viewModel.uiState.value
        println("  checkout of ${state.orderInfo.order?.id}: ${state.orderInfo.order?.items?.joinToString { "${it.name} x${it.quantity}" }}, " +
            "total ${state.orderInfo.order?.total} ${state.orderInfo.order?.currency}; tabs ${state.paymentTabs.map { checkoutActivity.getString(it.name) }}; screen $file")
    }

    // ---- Unity's calls of the checkout bridge SelbenorUnity (AndroidJavaObject), its listener (AndroidJavaProxy) ----
    private var unity: SelbenorUnity? = null
    /**
     * Replaced by each Unity checkout call, so a listener callback ends that call's wait.
     */
    private var unityDone: () -> Unit = {}

    /** The CheckoutResultListener Unity hands in: prints what arrives; an order id becomes `$order`. */
    private val unityListener = object : CheckoutResultListener {
        override fun onSuccess(orderId: String) = println("  onSuccess($orderId)").also { lastOrderId = orderId; unityDone() }
        override fun onError(errorJson: String) = println("  onError($errorJson)").also { unityDone() }
    }

    private fun unityCall(method: String, arg: String) {
        when (method) {
            "new" -> unity = SelbenorUnity(activity, arg, null).also { println("  constructed") }
            "addCheckoutResultListener" -> unity!!.addCheckoutResultListener(unityListener)
            "removeCheckoutResultListener" -> unity!!.removeCheckoutResultListener()
            "setPlayerId" -> unity!!.setPlayerId(arg)
            "clearPlayerId" -> unity!!.clearPlayerId()
            "startCheckout" -> openCheckout { awaitCallback { done -> unityDone = done; unity!!.startCheckout(activity, arg) } }
            "presentCheckout" -> openCheckout { awaitCallback { done -> unityDone = done; unity!!.presentCheckout(activity, arg) } }
            "dispose" -> unity!!.dispose()
            else -> println("  unknown call 'unity.$method'")
        }
    }

    private fun printStartedActivities() {
        val app = shadowOf(activity.application)
        while (true) {
            // Checks the host activity's starts first, then the application's.
            val intent = shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity ?: return
            println("  started ${describe(intent)}")
            // Implicit intents are only printed; there is no class to run.
            val component = intent.component ?: continue
            @Suppress("UNCHECKED_CAST")
            val own = Class.forName(component.className) as Class<Activity>
            val started = Robolectric.buildActivity(own, intent).setup().get()
            // Only the first activity this one starts is printed.
            shadowOf(started).nextStartedActivity?.let { println("  ${own.simpleName} started ${describe(it)}") }
        }
    }

    private fun describe(intent: Intent): String = buildString {
        append("Intent(")
        intent.action?.let { append("action=$it ") }
        intent.data?.let { append("data=$it ") }
        intent.component?.let { append("component=${it.shortClassName} ") }
        intent.extras?.let { append("extras=${describe(it)}") }
        append(")")
    }

    /**
     * Sorted keys keep the output the same from run to run. Nested bundles print in the same form.
     */
    private fun describe(bundle: Bundle): String = bundle.keySet().sorted().joinToString(", ", "{", "}") { key ->
        val value = bundle.get(key)
        "$key=" + if (value is Bundle) describe(value) else value.toString()
    }
}
