package start

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.util.JsonReader
import com.google.android.gms.ads.internal.AdServices
import com.google.android.gms.ads.internal.AutoClickBlocker
import com.google.android.gms.ads.internal.client.AdSizeParcel
import com.google.android.gms.ads.internal.client.IAdClickListener
import com.google.android.gms.ads.internal.client.IAdMetadataListener
import com.google.android.gms.ads.internal.client.IAppEventListener
import com.google.android.gms.ads.internal.client.ICorrelationIdProvider
import com.google.android.gms.ads.internal.client.InternalMuteThisAdReason
import com.google.android.gms.ads.internal.csi.TickStore
import com.google.android.gms.ads.internal.csi.Ticker
import com.google.android.gms.ads.internal.initialization.AdapterStatusParcel
import com.google.android.gms.ads.internal.initialization.IInitializationCallback
import com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback
import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel
import com.google.android.gms.ads.internal.signals.ISignalCallback
import com.google.android.gms.ads.internal.signals.ISignalGenerator
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorCreator
import com.google.android.gms.dynamic.ObjectWrapper
import android.os.IBinder
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.internal.client.zzg
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator
import com.google.android.gms.ads.internal.reward.client.IRewardItem as RewardItem
import com.google.android.gms.ads.internal.rewarded.client.IRewardItem
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.webview.AdWebView
import com.google.android.gms.ads.nonagon.AppComponent
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule
import com.google.android.gms.ads.nonagon.ad.event.AdEventListener
import com.google.android.gms.ads.nonagon.ad.event.EventModule
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialAd
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponent
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponentImpl
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoAd
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponent
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponentImpl
import com.google.android.gms.ads.nonagon.transaction.Targeting
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.Executor
import com.google.android.gms.ads.internal.state.AppSettings
import com.google.android.gms.ads.internal.util.ExceptionParcel
import com.google.android.gms.ads.internal.util.future.SettableFuture
import com.google.android.gms.ads.nonagon.render.RenderResultAccumulator
import com.google.android.gms.ads.nonagon.signals.Signal
import com.google.android.gms.ads.nonagon.signals.SignalSource
import com.google.android.gms.ads.nonagon.signals.Signals
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction
import com.sun.net.httpserver.HttpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.StringReader
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The ads area's host: the ads client library in the app, calling the SDK's classes as it does.
 * One call per line (see README, "Start"); prints each return value and each callback.
 */
class AdsHost : Host {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private var ticker: Ticker? = null
    private var tickStore: TickStore? = null
    private var blocker: AutoClickBlocker? = null
    private val accumulator = RenderResultAccumulator(AdServices.getClock())
    private val pings = LinkedBlockingQueue<String>()
    private val callbacks = LinkedBlockingQueue<String>()
    private var generator: ISignalGenerator? = null
    private var events: EventModule? = null
    private var interstitialRequest: InterstitialRequestComponent? = null
    private var rewardedRequest: RewardedVideoRequestComponent? = null
    private var interstitial: InterstitialAd? = null
    private var rewarded: RewardedVideoAd? = null
    private var adActivity: ActivityController<AdActivity>? = null
    private var screens = 0
    private val reportServer: HttpServer by lazy { startReportServer() }

    override fun run(lines: List<String>) {
        for (line in lines) {
            println("> $line")
            val words = line.split(Regex("\\s+"))
            try {
                call(words[0], words.drop(1))
            } catch (e: Exception) {
                println("  threw $e")
            }
            idle()
            while (true) println("  callback " + (callbacks.poll() ?: break))
        }
        reportServerOrNull?.stop(0)
    }

    private var reportServerOrNull: HttpServer? = null

    private fun call(command: String, args: List<String>) {
        when (command) {
            // 1. latency ticks
            "ticker" -> {
                ticker = Ticker(true, args[0], args[1])
                tickStore = TickStore(ticker)
                println("  ticker action=${args[0]} ad_format=${args[1]}")
            }
            "tick" -> {
                val store = tickStore!!
                if (args.size == 2) store.tick(args[0], args[1].toLong()) else store.tick(args[0], args[1], args[2].toLong())
                println("  ${args[0]} at ${store.getLabel(args[0])!!.time}")
            }
            "latency" -> println("  latency info: ${ticker!!.latencyInfo}")
            // 2. auto-click protection
            "autoclick" -> {
                val url = "http://127.0.0.1:${reportServer.address.port}/blocked?nav={NAVIGATION_URL}"
                blocker = AutoClickBlocker(context, null,
                    AutoClickProtectionConfigurationParcel(args[0] == "on", listOf(url)))
                println("  protection ${args[0]}, reporting to $url")
            }
            "touch" -> {
                blocker!!.recordClick()
                println("  click recorded")
            }
            "navigate" -> {
                val blocker = blocker!!
                if (blocker.shouldAllowAction()) {
                    println("  allowed: ${args[0]}")
                } else {
                    blocker.signalBlockedAction(args[0])
                    println("  blocked: ${args[0]}")
                    pings.poll(5, TimeUnit.SECONDS)?.let { println("  report server got: $it") }
                }
            }
            // 3. ad response and app settings parsing
            "adresponse" -> {
                val response = ServerTransaction.Response(JsonReader(StringReader(File(args[0]).readText())))
                println("  gws_query_id=${response.commonConfiguration.gwsQueryId}")
                response.adConfigurations.forEach { println("  " + describe(it)) }
            }
            "appsettings" -> {
                val settings = AppSettings(File(args[0]).readText(), System.currentTimeMillis())
                println("  successful=${settings.isStatusSuccessful} appId=${settings.appId}" +
                    " interstitial=${settings.interstitialAdUnitIds} persistableBanner=${settings.persistableBannerAdUnitIds}" +
                    " rewardedMediation=${settings.rewardedMediationConfigs.mapValues { it.value.json }}")
            }
            // 4. parcels and binder listeners
            "parcel" -> parcel(args)
            "transact" -> transact(args)
            // 5. render bookkeeping and signals
            "render" -> {
                val future = SettableFuture.create<Any>()
                val config = adConfiguration(args[0])
                accumulator.accumulate(config, future)
                if (args[1] == "ok") future.set(Any()) else future.setException(ExceptionParcel.ParceledException("render failed", args[2].toInt()))
                println("  render status: ${accumulator.renderStatus}")
            }
            "signals" -> {
                val sources = LinkedHashSet<SignalSource<out Signal<Bundle>>>()
                for (pair in args) {
                    val (key, value) = pair.split("=", limit = 2)
                    sources.add(SignalSource {
                        val future = SettableFuture.create<Signal<Bundle>>()
                        Executors.newSingleThreadExecutor().execute { future.set(Signal { it.putString(key, value) }) }
                        future
                    })
                }
                val bundle = Signals<Bundle>(Executors.newSingleThreadExecutor(), sources).getSignals(Bundle()).get(5, TimeUnit.SECONDS)
                println("  signals: " + bundle.keySet().sorted().joinToString(", ") { "$it=${bundle.getString(it)}" })
            }
            // part 2, 1. signal generation through the app component
            "signal-generator" -> {
                generator = SignalGeneratorCreator().getSignalGenerator(ObjectWrapper.wrap(context), args[0].toInt())
                println("  generator: ${generator!!.javaClass.name}")
            }
            "generate-signals" -> {
                val (w, h) = args[2].split("x").map { it.toInt() }
                val size = AdSizeParcel("${w}x$h", w, h, args[1] == "INTERSTITIAL", args[1] == "NATIVE", false)
                generator!!.generateSignals(ObjectWrapper.wrap(context), SignalConfigurationParcel(args[0], args[1], size),
                    object : ISignalCallback {
                        override fun onSignals(signals: String, extra: String) { callbacks.add("onSignals($signals, $extra)") }
                        override fun onError(message: String) { callbacks.add("onError($message)") }
                        override fun asBinder(): IBinder? = null
                    })
                awaitCallbacks(1, 10)
            }
            // part 2, 2./3. interstitial and rewarded ads: request, the ad server's answer, show, creative messages, close
            "interstitial" -> {
                events = newEvents()
                interstitialRequest = appComponent().newInterstitialRequest()
                    .requestEnvironmentModule(environment(args[0], AdSizeParcel("interstitial_mb", 0, 0, true, false, false)))
                    .eventModule(events).build()
                println("  request: ${interstitialRequest!!.javaClass.simpleName} for ${args[0]}")
            }
            "rewarded" -> {
                events = newEvents()
                rewardedRequest = appComponent().newRewardedVideoRequest()
                    .requestEnvironmentModule(environment(args[0], AdSizeParcel("reward_mb", 0, 0, true, false, false)))
                    .eventModule(events).build()
                println("  request: ${rewardedRequest!!.javaClass.simpleName} for ${args[0]}")
            }
            "ad-server-response" -> {
                val transaction = ServerTransaction(ServerTransaction.Response(JsonReader(StringReader(File(args[0]).readText()))))
                val interstitialRequest = interstitialRequest
                val rewardedRequest = rewardedRequest
                val future = if (rewardedRequest != null) {
                    (rewardedRequest as RewardedVideoRequestComponentImpl).onServerResponse(transaction); rewardedRequest.ad()
                } else {
                    (interstitialRequest as InterstitialRequestComponentImpl).onServerResponse(transaction); interstitialRequest.ad()
                }
                awaitDone(future)
                val ad = future.get()
                if (ad is InterstitialAd) interstitial = ad
                if (ad is RewardedVideoAd) rewarded = ad
                println("  ad loaded: ${ad.javaClass.simpleName}")
            }
            "can-show" -> println("  canShow=${interstitial!!.canShow()}")
            "is-closed" -> println("  isClosed=${interstitial?.isClosed ?: rewarded!!.isClosed}")
            "show" -> {
                val immersive = args.firstOrNull() == "immersive"
                if (rewarded != null) rewarded!!.show(immersive, null) else interstitial!!.show(immersive)
                idle()
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (intent == null) {
                    println("  no activity started")
                } else {
                    adActivity = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
                    val activity = adActivity!!.get()
                    println("  started ${intent.component!!.className}: orientation=${activity.requestedOrientation}" +
                        " fullscreen=${activity.window.attributes.flags and 1024 != 0}")
                    screen(activity.window.decorView, "overlay")
                }
            }
            "gmsg" -> {
                val webView = find(adActivity!!.get().window.decorView) { it is AdWebView } as android.webkit.WebView
                println("  handled=${webView.webViewClient.shouldOverrideUrlLoading(webView, args[0])}")
            }
            "close" -> {
                val button = find(adActivity!!.get().window.decorView) { it.contentDescription == "Interstitial close button" }!!
                (button.parent as View).performClick()
                finishIfFinishing()
            }
            "back" -> {
                adActivity!!.get().onBackPressed()
                finishIfFinishing()
            }
            "mediation" -> {
                val listener = (rewardedRequest as RewardedVideoRequestComponentImpl).currentAdComponent()
                    .rewardedThirdPartyMediationAdapterListener()
                when (args[0]) {
                    "video-started" -> listener.onVideoStarted()
                    "video-completed" -> listener.onVideoCompleted()
                    "failed-to-show" -> listener.onAdFailedToShow(args[1].toInt())
                    "earned-reward" -> listener.onUserEarnedReward(object : IRewardItem {
                        override fun getType() = args[1]
                        override fun getAmount() = args[2].toInt()
                    })
                }
                println("  adapter called ${args[0]}")
            }
            else -> println("  unknown call")
        }
    }

    /** An object's fields, and those of the SDK's objects it holds. */
    private fun describe(value: Any?): String = when {
        value is List<*> -> value.joinToString(", ", "[", "]") { describe(it) }
        value != null && value.javaClass.name.startsWith("com.google.android.gms") -> value.javaClass.simpleName +
            value.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.name.startsWith("__robo") }
                .joinToString(", ", "{", "}") { it.isAccessible = true; "${it.name}=${describe(it.get(value))}" }
        else -> value.toString()
    }

    private fun adConfiguration(allocationId: String) = ServerTransaction.Response(
        JsonReader(StringReader("""{"ad_configs":[{"allocation_id":"$allocationId"}]}"""))).adConfigurations[0]

    private fun parcel(args: List<String>) {
        val parcel = Parcel.obtain()
        val (written, read) = when (args[0]) {
            "exception" -> {
                val value = ExceptionParcel.fromThrowable(Exception(args.subList(1, args.size - 1).joinToString(" ")), args.last().toInt())!!
                value.writeToParcel(parcel, 0); parcel.setDataPosition(0)
                val back = ExceptionParcel.CREATOR.createFromParcel(parcel)
                "message=${value.message} errorCode=${value.errorCode}" to "message=${back.message} errorCode=${back.errorCode}"
            }
            "signal-config" -> {
                val (w, h) = args[3].split("x").map { it.toInt() }
                val value = SignalConfigurationParcel(args[1], args[2], AdSizeParcel("${w}x$h", w, h, false, false, false))
                value.writeToParcel(parcel, 0); parcel.setDataPosition(0)
                val back = SignalConfigurationParcel.CREATOR.createFromParcel(parcel)
                fun show(p: SignalConfigurationParcel) = "adUnitId=${p.adUnitId} adFormat=${p.adFormat} size=${p.adSizeParcel.formatString}"
                show(value) to show(back)
            }
            "adapter-status" -> {
                val value = AdapterStatusParcel(args[1], args[2].toBoolean(), args[3].toInt(), args.drop(4).joinToString(" "))
                value.writeToParcel(parcel, 0); parcel.setDataPosition(0)
                val back = AdapterStatusParcel.CREATOR.createFromParcel(parcel)
                fun show(p: AdapterStatusParcel) = "adapterName=${p.adapterName} isReady=${p.isReady} latency=${p.latency} description=${p.description}"
                show(value) to show(back)
            }
            else -> throw IllegalArgumentException("unknown parcel ${args[0]}")
        }
        parcel.recycle()
        println("  written: $written")
        println("  read:    $read")
    }

    /** Sends a binder transaction to a listener the client implements, as the ads service would. */
    private fun transact(args: List<String>) {
        val (binder, descriptor) = when (args[0]) {
            "ad-click" -> object : IAdClickListener.zza() {
                override fun onAdClicked() = println("  callback onAdClicked()")
            } to "com.google.android.gms.ads.internal.client.IAdClickListener"
            "app-event" -> object : IAppEventListener.zza() {
                override fun onAppEvent(name: String, data: String) = println("  callback onAppEvent($name, $data)")
            } to "com.google.android.gms.ads.internal.client.IAppEventListener"
            "ad-metadata" -> object : IAdMetadataListener.zza() {
                override fun onAdMetadataChanged() = println("  callback onAdMetadataChanged()")
            } to "com.google.android.gms.ads.internal.client.IAdMetadataListener"
            "correlation-id" -> object : ICorrelationIdProvider.zza() {
                override fun getValue(): Long = args[1].toLong()
            } to "com.google.android.gms.ads.internal.client.ICorrelationIdProvider"
            "initialization" -> object : IInitializationCallback.zza() {
                override fun onComplete(statuses: List<AdapterStatusParcel>) = println("  callback onComplete(" +
                    statuses.joinToString { "${it.adapterName} ready=${it.isReady} latency=${it.latency} ${it.description}" } + ")")
            } to "com.google.android.gms.ads.internal.initialization.IInitializationCallback"
            "instream" -> object : IInstreamAdCallback.zza() {
                override fun onInstreamAdShow() = println("  callback onInstreamAdShow()")
                override fun onInstreamAdFailedToShow(errorCode: Int) = println("  callback onInstreamAdFailedToShow($errorCode)")
            } to "com.google.android.gms.ads.internal.instream.client.IInstreamAdCallback"
            "mute-reason" -> InternalMuteThisAdReason(args.subList(2, args.size - 1).joinToString(" "), args.last()) to
                "com.google.android.gms.ads.internal.client.IMuteThisAdReason"
            else -> throw IllegalArgumentException("unknown listener ${args[0]}")
        }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        var code = 1
        when (args[0]) {
            "app-event" -> { data.writeString(args[1]); data.writeString(args.drop(2).joinToString(" ")) }
            "initialization" -> data.writeTypedList(args.drop(1).map {
                val (name, ready, latency) = it.split(":")
                AdapterStatusParcel(name, ready.toBoolean(), latency.toInt(), "")
            })
            "instream" -> if (args[1] == "failed") { code = 2; data.writeInt(args[2].toInt()) }
            "mute-reason" -> code = if (args[1] == "description") 1 else 2
        }
        val handled = binder.transact(code, data, reply, 0)
        reply.setDataPosition(0)
        reply.readException()
        val answer = when (args[0]) {
            "correlation-id" -> " value=${reply.readLong()}"
            "mute-reason" -> " value=${reply.readString()}"
            else -> ""
        }
        println("  transaction $code handled=$handled$answer")
        data.recycle()
        reply.recycle()
    }

    private fun startReportServer(): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/blocked") { exchange ->
            pings.add("${exchange.requestMethod} ${exchange.requestURI}")
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        reportServerOrNull = server
        return server
    }

    private fun appComponent(): AppComponent = AppComponent.getInstance(
        VersionInfoParcel(12451009, 223104000, true), object : IAdapterCreator {
            override fun asBinder(): IBinder? = null
        }, context)

    private fun environment(adUnit: String, size: AdSizeParcel) = RequestEnvironmentModule.zza().zzbg(context)
        .zza(Targeting.zza().zzea(adUnit).zzf(zzg().zzpz()).zza(size).zzach()).zzyz()

    /** A new request's emitters, each with a listener that reports what it is told (the client library's listeners). */
    private fun newEvents(): EventModule {
        val e = EventModule.zza().zzzc()
        val direct = Executor { it.run() }
        e.adListenerEmitter.addListener(object : AdEventListener {
            override fun onAdOpened() { callbacks.add("onAdOpened()") }
            override fun onAdClosed() { callbacks.add("onAdClosed()") }
            override fun onAdLeftApplication() { callbacks.add("onAdLeftApplication()") }
            override fun onRewardedVideoStarted() { callbacks.add("onRewardedVideoStarted()") }
            override fun onRewardedVideoCompleted() { callbacks.add("onRewardedVideoCompleted()") }
            override fun onRewarded(item: RewardItem, unitPath: String, hash: String) {
                callbacks.add("onRewarded(type=${item.type}, amount=${item.amount}, transaction=$unitPath, validFrom=$hash)")
            }
        }, direct)
        e.adImpressionEmitter.addListener({ callbacks.add("onAdImpression()") }, direct)
        e.adClickEmitter.addListener({ callbacks.add("onAdClicked()") }, direct)
        e.adLoadedEventEmitter.addListener({ callbacks.add("onAdLoaded()") }, direct)
        e.adFailedToLoadEventEmitter.addListener({ callbacks.add("onAdFailedToLoad($it)") }, direct)
        e.adFailedToShowEventEmitter.addListener({ callbacks.add("onAdFailedToShow($it)") }, direct)
        e.interstitialAdShowEventEmitter.addListener({ callbacks.add("onInterstitialAdShow()") }, direct)
        e.adLifecycleEmitter.addListener({ callbacks.add("ad destroyed") }, direct)
        e.appEventEmitter.addListener(object : IAppEventListener.zza() {
            override fun onAppEvent(name: String, data: String?) { callbacks.add("onAppEvent($name, $data)") }
        }, direct)
        e.adMetadataEmitter.addListener(object : IAdMetadataListener.zza() {
            override fun onAdMetadataChanged() { callbacks.add("onAdMetadataChanged(${e.adMetadataEmitter.adMetadata})") }
        }, direct)
        return e
    }

    private fun finishIfFinishing() {
        val controller = adActivity!!
        if (controller.get().isFinishing) {
            controller.pause().stop().destroy()
            println("  activity finished")
        }
    }

    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The last AFMA event the web view sent to the creative's JavaScript. */
    private fun lastScript(webView: android.webkit.WebView) {
        shadowOf(webView).lastEvaluatedJavascript?.let { println("  to creative: $it") }
    }

    private fun screen(view: View, name: String) {
        val metrics = view.resources.displayMetrics
        run {
            forceLayout(view)
            view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start/ads-${++screens}-$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen: $file (${view.width}x${view.height})")
    }

    private fun forceLayout(view: View) {
        view.forceLayout()
        if (view is ViewGroup) for (i in 0 until view.childCount) forceLayout(view.getChildAt(i))
    }

    private fun awaitDone(future: java.util.concurrent.Future<*>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    /** Waits (running the main thread) until [count] callbacks came back or [seconds] passed; prints them. */
    private fun awaitCallbacks(count: Int, seconds: Long) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        var got = 0
        while (got < count && System.currentTimeMillis() < deadline) {
            idle()
            callbacks.poll(20, TimeUnit.MILLISECONDS)?.let { println("  callback $it"); got++ }
        }
        idle()
        while (true) println("  callback " + (callbacks.poll() ?: break))
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
