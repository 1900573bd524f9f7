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
import org.robolectric.shadows.ShadowLog
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import org.json.JSONObject
import com.google.android.gms.ads.instream.InstreamAdVideoController
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.internal.AdManagerDependencyProvider
import com.google.android.gms.ads.internal.activeview.PositionWatcher
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger
import com.google.android.gms.ads.internal.clearcut.ClearcutLoggerProvider
import com.google.android.gms.ads.internal.client.IVideoController
import com.google.android.gms.ads.internal.client.VideoOptionsParcel
import com.google.android.gms.ads.internal.formats.InternalNativeAdImage
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo
import com.google.android.gms.ads.internal.formats.client.INativeAdImage
import com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener
import com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd
import com.google.android.gms.ads.internal.gmsg.GmsgHandler
import com.google.android.gms.ads.internal.gmsg.InterstitialAdParameterHandler
import com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper
import com.google.android.gms.ads.internal.mraid.MraidCallResizeHandler
import com.google.android.gms.ads.internal.mraid.MraidEventListener
import com.google.android.gms.ads.internal.scionintegration.ScionApiAdapter
import com.google.android.gms.ads.internal.util.AdSharedPreferenceManagerImpl
import com.google.android.gms.ads.internal.video.AdVideoUnderlay
import com.google.android.gms.ads.internal.video.VideoFlags
import com.google.android.gms.ads.internal.video.VideoVolumeMixin
import com.google.android.gms.ads.internal.webview.AdWebViewVideoController
import com.google.android.gms.ads.internal.webview.WebViewSize
import com.google.android.gms.ads.internal.zzn
import com.google.android.gms.ads.measurement.AppMeasurementProxy
import com.google.android.gms.ads.nonagon.DefaultDynamiteProvider
import com.google.android.gms.ads.nonagon.DynamiteModule
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdAssets
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdConfiguration
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdLoaderListeners
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdViewPopulator
import com.google.android.gms.ads.nonagon.ad.nativead.NativeViewDelegate
import com.google.android.gms.ads.nonagon.ad.nativead.UnifiedNativeAdImpl
import com.google.android.gms.dynamic.IObjectWrapper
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
    private var nativeJson: JSONObject? = null
    private var nativeAssets: NativeAdAssets? = null
    private var webView: AdWebView? = null
    private var mraid: MraidCallResizeHandler? = null
    private var underlay: AdVideoUnderlay? = null
    private var videoController: AdWebViewVideoController? = null
    private var instream: InstreamAdVideoController? = null
    private var scion: ScionApiAdapter? = null
    private var measurement: AppMeasurementProxy? = null
    private var measurementSeen = 0
    private var logsSeen = 0
    /**
     * The server is created and started the first time `reportServer` is read.
     */
    private val reportServer: HttpServer by lazy { startReportServer() }

    override fun run(lines: List<String>) {
        for (line in lines) {
            println("> $line")
            // A blank line yields an empty first word, which reaches `unknown call`.
            val words = line.split(Regex("\\s+"))
            try {
                call(words[0], words.drop(1))
            } catch (e: Exception) {
                println("  threw $e")
            }
            // Idling first lets callbacks posted to the main looper reach the queue before it is
            // drained.
            idle()
            // The `break` sits inside the argument, so it runs before `println` does. An empty
            // queue ends the loop without printing anything. Each queued callback is printed once,
            // in the order it was added.
            while (true) println("  callback " + (callbacks.poll() ?: break))
            val logs = ShadowLog.getLogsForTag("Ads")
            // The shadow log keeps every entry for the tag. Only entries after `logsSeen` are new
            // for this line.
            logs.drop(logsSeen).forEach { println("  log ${it.msg}") }
            logsSeen = logs.size
        }
        // These read the nullable fields, not the lazy properties. Touching `reportServer` or
        // `mediaServer` here would start a server only to stop it again. A server is stopped only
        // if some line used it.
        reportServerOrNull?.stop(0)
        mediaServerOrNull?.stop(0)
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
                // Two words record a label with a time. With three words, the middle word is
                // passed as a second string and the last word is the time.
                if (args.size == 2) store.tick(args[0], args[1].toLong()) else store.tick(args[0], args[1], args[2].toLong())
                // This throws if the label was never recorded.
                println("  ${args[0]} at ${store.getLabel(args[0])!!.time}")
            }
            "latency" -> println("  latency info: ${ticker!!.latencyInfo}")
            // 2. auto-click protection
            "autoclick" -> {
                // Reading `reportServer` here starts it on first use. The `{NAVIGATION_URL}` text
                // is literal in this string, and whatever URI arrives is recorded as received.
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
                    // `pings` is filled on the server's thread. This waits up to 5 seconds for one
                    // report and prints nothing if none arrives.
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
                // The future is settled after `accumulate` has registered it. On failure,
                // `args[2]` is the error code, and it must be an integer.
                if (args[1] == "ok") future.set(Any()) else future.setException(ExceptionParcel.ParceledException("render failed", args[2].toInt()))
                println("  render status: ${accumulator.renderStatus}")
            }
            "signals" -> {
                // Insertion order is kept. Two words with the same key are separate sources, and
                // both write the same bundle key.
                val sources = LinkedHashSet<SignalSource<out Signal<Bundle>>>()
                for (pair in args) {
                    // The limit of 2 keeps any further `=` in the value. A word without `=` throws
                    // when `value` is destructured.
                    val (key, value) = pair.split("=", limit = 2)
                    sources.add(SignalSource {
                        val future = SettableFuture.create<Signal<Bundle>>()
                        Executors.newSingleThreadExecutor().execute { future.set(Signal { it.putString(key, value) }) }
                        future
                    })
                }
                // This throws a `TimeoutException` if the sources have not all completed within 5
                // seconds.
                val bundle = Signals<Bundle>(Executors.newSingleThreadExecutor(), sources).getSignals(Bundle()).get(5, TimeUnit.SECONDS)
                // Keys are sorted, so the output does not depend on which source finished first.
                println("  signals: " + bundle.keySet().sorted().joinToString(", ") { "$it=${bundle.getString(it)}" })
            }
            // signal generation through the app component
            "signal-generator" -> {
                generator = SignalGeneratorCreator().getSignalGenerator(ObjectWrapper.wrap(context), args[0].toInt())
                println("  generator: ${generator!!.javaClass.name}")
            }
            "generate-signals" -> {
                // The size is written `WxH`. For example `320x50` gives width 320, height 50 and
                // the format string `320x50`.
                val (w, h) = args[2].split("x").map { it.toInt() }
                // Only the `INTERSTITIAL` format sets the interstitial flag, and only `NATIVE`
                // sets the native flag.
                val size = AdSizeParcel("${w}x$h", w, h, args[1] == "INTERSTITIAL", args[1] == "NATIVE", false)
                // A whitespace split cannot yield an empty word, so `-` stands for an empty ad
                // unit.
                val adUnit = if (args[0] == "-") "" else args[0]
                generator!!.generateSignals(ObjectWrapper.wrap(context), SignalConfigurationParcel(adUnit, args[1], size),
                    object : ISignalCallback {
                        override fun onSignals(signals: String, extra: String) { callbacks.add("onSignals($signals, $extra)") }
                        override fun onError(message: String) { callbacks.add("onError($message)") }
                        override fun asBinder(): IBinder? = null
                    })
                // The generator answers through the callback rather than returning a value. This
                // waits for one answer for up to 10 seconds.
                awaitCallbacks(1, 10)
            }
            // interstitial and rewarded ads: request, the ad server's answer, show, creative messages, close
            "interstitial" -> {
                // A fresh module per request keeps an earlier request's listeners from reporting
                // this one's events.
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
                // The rewarded request is used whenever one has been built. Otherwise the
                // interstitial request is used, and it must exist, or the cast of null throws.
                val future = if (rewardedRequest != null) {
                    (rewardedRequest as RewardedVideoRequestComponentImpl).onServerResponse(transaction); rewardedRequest.ad()
                } else {
                    (interstitialRequest as InterstitialRequestComponentImpl).onServerResponse(transaction); interstitialRequest.ad()
                }
                // The load steps run on the paused main looper. Blocking on `get()` without
                // driving the looper would wait on work that can never run.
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
                // A rewarded ad, once loaded, takes precedence over any interstitial.
                if (rewarded != null) rewarded!!.show(immersive, null) else interstitial!!.show(immersive)
                idle()
                // `nextStartedActivity` removes the intent from the shadow application's queue, so
                // each started activity is picked up once.
                val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                if (intent == null) {
                    println("  no activity started")
                } else {
                    adActivity = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
                    val activity = adActivity!!.get()
                    println("  started ${intent.component!!.className}: orientation=${activity.requestedOrientation}" +
                        " fullscreen=${activity.window.attributes.flags and 1024 != 0}")
                    screen(activity.findViewById<View>(android.R.id.content)!!, "overlay")
                }
            }
            "gmsg" -> {
                // The search is depth-first and includes the root. If no `AdWebView` exists, the
                // cast of null throws.
                val webView = find(adActivity!!.get().window.decorView) { it is AdWebView } as android.webkit.WebView
                println("  handled=${webView.webViewClient.shouldOverrideUrlLoading(webView, args[0])}")
            }
            "close" -> {
                // The click goes to the matched view's parent, not the view itself.
                val button = find(adActivity!!.get().window.decorView) { it.contentDescription == "Interstitial close button" }!!
                (button.parent as View).performClick()
                // Robolectric only sets the finishing flag when the activity calls `finish()`. The
                // controller then has to drive pause, stop and destroy itself.
                finishIfFinishing()
            }
            "back" -> {
                adActivity!!.get().onBackPressed()
                finishIfFinishing()
            }
            "mediation" -> {
                // This works only after a rewarded request. An unknown event name calls nothing
                // but is still printed as called.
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
                // This line prints even when the event name matched no case.
                println("  adapter called ${args[0]}")
            }
            // native ads: the mediated ad's assets, the loaded-ad listener, the publisher's view tree
            "native" -> {
                nativeJson = JSONObject(File(args[0]).readText())
                nativeAssets = NativeAdAssets.fromUnifiedNativeAdMapper(unifiedMapper(nativeJson!!))
                println("  assets: template=${nativeAssets!!.templateId} headline=${nativeAssets!!.headline} body=${nativeAssets!!.body}" +
                    " cta=${nativeAssets!!.callToAction} store=${nativeAssets!!.store} price=${nativeAssets!!.price}" +
                    " stars=${nativeAssets!!.starRating} advertiser=${nativeAssets!!.advertiser} images=${nativeAssets!!.images.size}")
            }
            "native-loaded" -> {
                val listeners = NativeAdLoaderListeners.zza().zzb(object : IOnUnifiedNativeAdLoadedListener {
                    override fun onUnifiedNativeAdLoaded(ad: IUnifiedNativeAd) {
                        callbacks.add("onUnifiedNativeAdLoaded(headline=${ad.headline}, cta=${ad.callToAction}, adapter=${ad.mediationAdapterClassName})")
                    }
                    override fun asBinder(): IBinder? = null
                }).zzzo()
                println("  templates: ${listeners.nativeAdTemplateIds}")
                // The listener is called directly, so its callback is queued before this line
                // finishes.
                listeners.unifiedNativeAdLoadedListener!!.onUnifiedNativeAdLoaded(UnifiedNativeAdImpl(nativeAssets!!, args[0]))
            }
            "native-view" -> {
                val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
                val adView = publisherAdView(activity)
                // The direct executors make population finish on this thread before the checks
                // below.
                val populator = NativeAdViewPopulator(activity, sharedPreferences(), Targeting(args[0], null, null,
                    NativeAdOptionsParcel(args[1].toInt())), NativeAdConfiguration(adConfiguration("native")), nativeAssets!!,
                    null, Executor { it.run() }, Executor { it.run() })
                populator.trackDelegate(adView)
                // A non-empty overlay frame is taken to mean the AdChoices view was placed.
                println("  AdChoices in overlay: ${adView.getOverlayFrame().childCount > 0}; media view holds: " +
                    (adView.media.getChildAt(0)?.javaClass?.simpleName ?: "nothing"))
                println("  native settings: ${sharedPreferences().nativeAdvancedSettings}")
                screen(adView.root, "native")
            }
            // creative web view and its messages
            "webview" -> {
                val (w, h) = args[0].split("x").map { it.toInt() }
                val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
                val view = zzn.zzkv().newAdWebView(activity, WebViewSize.fixedRect(w, h), args[0], false, false, null,
                    VersionInfoParcel(12451009, 223104000, true), null, null, AdManagerDependencyProvider.forClient(activity),
                    AdMobClearcutLogger.createNewNullLogger())
                view.adWebViewClient.configure({ callbacks.add("onAdClicked()") },
                    { key, value -> callbacks.add("onAdMetadata($key, $value)") }, null,
                    { name, data -> callbacks.add("onAppEvent($name, $data)") },
                    { callbacks.add("onAdLeaveApplication()") }, false,
                    object : InterstitialAdParameterHandler {
                        override fun setBlur(blur: Boolean, radius: Float) { callbacks.add("setBlur($blur, $radius)") }
                        override fun setTransparentBackground(transparent: Boolean) { callbacks.add("setTransparentBackground($transparent)") }
                    }, AutoClickBlocker(activity, null, null), object : MraidEventListener {
                        override fun onMraidAdResized(x: Int, y: Int, width: Int, height: Int) { callbacks.add("onMraidAdResized($x, $y, $width, $height)") }
                        override fun onMraidResizedAdClosed() { callbacks.add("onMraidResizedAdClosed()") }
                        override fun onMraidUnload() { callbacks.add("onMraidUnload()") }
                    }, null)
                val frame = FrameLayout(activity)
                // The web view gets exactly `w` by `h` pixels inside the frame.
                frame.addView(view.view, FrameLayout.LayoutParams(w, h))
                activity.setContentView(frame)
                webView = view
                println("  web view ${view.javaClass.simpleName} size=${view.adSize.widthPixels}x${view.adSize.heightPixels} format=${view.formatString}")
            }
            "load-html" -> {
                webView!!.adWebViewClient.setAdWebViewLoadingListener { callbacks.add("onAdWebViewFinishedLoading($it)") }
                // The words are rejoined with single spaces, so runs of whitespace in the HTML
                // collapse to one.
                webView!!.loadHtmlWithMraidEnv(args.joinToString(" "), "https://ads.example.com/", null)
            }
            "register-gmsg" -> webView!!.registerGmsgHandler(args[0], GmsgHandler<AdWebView> { _, params -> callbacks.add("${args[0]} handler: $params") })
            "creative-gmsg" -> {
                val view = webView!!.webView
                println("  handled=${view.webViewClient.shouldOverrideUrlLoading(view, args[0])}")
            }
            // MRAID resize of the web view
            "mraid-resize" -> {
                // The handler is built on the first resize and kept. Later resizes and
                // `mraid-collapse` then act on the same resized state. `mraid-collapse` before any
                // resize throws.
                val handler = mraid ?: MraidCallResizeHandler(webView!!, object : MraidEventListener {
                    override fun onMraidAdResized(x: Int, y: Int, width: Int, height: Int) { callbacks.add("onMraidAdResized($x, $y, $width, $height)") }
                    override fun onMraidResizedAdClosed() { callbacks.add("onMraidResizedAdClosed()") }
                    override fun onMraidUnload() { callbacks.add("onMraidUnload()") }
                }).also { mraid = it; it.setDefaultPosition(0, zzn.zzku().zzf(webView!!.activityContext)[0]) } // the ad's place: the content's top
                // Words of the form `key=value` become the parameter map, and a repeated key keeps
                // its last value. A word without `=` maps to itself, because both substring calls
                // return the whole string when the delimiter is missing.
                handler.execute(args.associate { it.substringBefore("=") to it.substringAfter("=") })
                println("  resized=${handler.isResized} ad size=${webView!!.adSize.widthPixels}x${webView!!.adSize.heightPixels}")
            }
            "mraid-collapse" -> {
                mraid!!.collapse(true)
                println("  resized=${mraid!!.isResized}")
            }
            // video
            "video-underlay" -> {
                val activity = webView!!.activityContext
                underlay = AdVideoUnderlay(activity, webView!!, 0, false, null, VideoFlags())
                // The underlay is 320 by 180 pixels on top of the existing content.
                activity.addContentView(underlay, FrameLayout.LayoutParams(320, 180))
                underlay!!.setSrc(args[0], arrayOf())
                underlay!!.load()
                println("  player: ${underlay!!.videoPlayer?.playerName}")
            }
            "video" -> {
                val underlay = underlay!!
                when (args[0]) {
                    "play" -> underlay.play()
                    "pause" -> underlay.pause()
                    "seek" -> underlay.seekTo(args[1].toInt())
                    "mute" -> underlay.mute()
                    "stop" -> underlay.destroy()
                }
                // 128 is `WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON`.
                println("  keep screen on=${webView!!.activityContext.window.attributes.flags and 128 != 0}")
            }
            "video-volume" -> {
                // The listener interface is loaded by name and implemented with a dynamic proxy.
                // The proxy answers every method with null, including `equals`, `hashCode` and
                // `toString`. Each call also queues an `onUpdateVolume()` line. A method with a
                // primitive return type would throw when null is unboxed.
                val listenerType = Class.forName("com.google.android.gms.ads.internal.video.VideoVolumeMixin\$OnUpdateVolumeListener")
                var mixin: VideoVolumeMixin? = null
                // `mixin` is captured by reference, so a callback made during construction sees
                // null. Later callbacks see the mixin's current volume.
                val listener = java.lang.reflect.Proxy.newProxyInstance(listenerType.classLoader, arrayOf(listenerType)) { _, _, _ ->
                    callbacks.add("onUpdateVolume() volume=${mixin?.volume}"); null
                }
                mixin = VideoVolumeMixin::class.java.getConstructor(Context::class.java, listenerType).newInstance(context, listener)
                mixin.setVolume(args[0].toFloat())
                mixin.onStartPlaying()
                if (args.getOrNull(1) == "muted") mixin.setMuted(true)
                mixin.onStopPlaying()
            }
            "precache" -> {
                val cache = AdManagerDependencyProvider.forClient(context).videoStreamCacheProvider
                    .newVideoStreamCache(webView!!, 0, "", VideoFlags())
                // The media server starts on first use here.
                val url = "http://127.0.0.1:${mediaServer.address.port}/media/${args[0]}"
                println("  preloaded=${cache.preload(url)} from $url")
            }
            "video-controller" -> {
                val controller = AdWebViewVideoController(webView!!, args[0].toFloat(), true, true)
                videoController = controller
                instream = InstreamAdVideoController(VideoController(controller)).also {
                    it.setVideoLifecycleCallback(object : InstreamAdVideoController.VideoLifecycleCallback() {
                        override fun onVideoPlay() { callbacks.add("onVideoPlay()") }
                        override fun onVideoPause() { callbacks.add("onVideoPause()") }
                        override fun onVideoEnd() { callbacks.add("onVideoEnd()") }
                        override fun onVideoMute() { callbacks.add("onVideoMute()") }
                        override fun onVideoUnmute() { callbacks.add("onVideoUnmute()") }
                    })
                }
                controller.provideInitialState(VideoOptionsParcel(true, true, false))
                println("  custom controls=${controller.isCustomControlsEnabled} click to expand=${controller.isClickToExpandEnabled}")
            }
            "instream" -> {
                val instream = instream!!
                when (args[0]) {
                    "play" -> instream.play()
                    "pause" -> instream.pause()
                    "mute" -> instream.mute()
                    "unmute" -> instream.unmute()
                }
            }
            "video-meta" -> {
                // The arguments are float, float, int, boolean and float. `toBoolean` is true only
                // for `true`, in any case.
                videoController!!.handleVideoMetaMessage(args[0].toFloat(), args[1].toFloat(), args[2].toInt(), args[3].toBoolean(), args[4].toFloat())
                // Controller callbacks are posted to the main looper and land only after this.
                idle()
                println("  time=${instream!!.videoCurrentTime} duration=${instream!!.videoDuration} paused=${instream!!.isPaused} muted=${instream!!.isMuted} aspect=${instream!!.aspectRatio}")
            }
            // analytics adapter over the app's measurement proxy
            "scion" -> {
                // The adapter is made once and reused for every `scion` line.
                val adapter = scion ?: ScionApiAdapter().also { scion = it }
                when (args[0]) {
                    "connect" -> { measurement = AppMeasurementProxy(context, args[1]); adapter.setAppMeasurementProxy(measurement) }
                    "ids" -> println("  enabled=${adapter.isScionEnabled(context)} appInstanceId=${adapter.getAppInstanceId(context)}" +
                        " gmpAppId=${adapter.getGmpAppId(context)} origin=${adapter.getAppIdOrigin(context)} eventId=${adapter.getAdEventId(context)}")
                    "click" -> adapter.logClick(context, args[1])
                    "impression" -> adapter.logImpression(context, args[1])
                    "reward" -> adapter.logReward(context, args[1], args[2], args[3], args[4].toInt())
                    "exposure" -> { adapter.beginAdUnitExposure(context, args[1]); adapter.endAdUnitExposure(context, args[1]) }
                }
                // Only events recorded since the last `scion` line are printed.
                measurement?.events?.let { events -> events.drop(measurementSeen).forEach { println("  measurement got: $it") }; measurementSeen = events.size }
            }
            // logging and dependency providers
            "providers" -> {
                val forClient = AdManagerDependencyProvider.forClient(context)
                println("  forClient: video cache=${forClient.videoStreamCacheProvider.javaClass.name} player=${forClient.adVideoPlayerViewProvider.javaClass.name}" +
                    " safe browsing=${forClient.safeBrowsingReportCreator.javaClass.name} clearcut=${forClient.clearcutLoggerProvider.javaClass.name}")
                val dynamite = DynamiteModule(DefaultDynamiteProvider())
                val provided = dynamite.provideAdManagerDependencyProvider()
                println("  dynamite: video cache=${dynamite.provideVideoStreamCacheProvider().javaClass.simpleName} player=${dynamite.provideAdVideoPlayerViewProvider().javaClass.simpleName}" +
                    " safe browsing=${dynamite.provideSafeBrowsingReportCreator(dynamite.provideSafetyNetApiProvider()).javaClass.simpleName}" +
                    " clearcut=${dynamite.provideClearcutLoggerProvider().javaClass.simpleName} dependencies=${provided.javaClass.simpleName}")
                val clearcut = ClearcutLoggerProvider(context, "GMA_SDK", "")
                clearcut.newEvent(byteArrayOf(1, 2, 3)).setEventId(7).setFlowId(1).log()
                println("  clearcut provider: ${clearcut.javaClass.simpleName}")
            }
            else -> println("  unknown call")
        }
    }

    /** An object's fields, and those of the SDK's objects it holds. */
    private fun describe(value: Any?): String = when {
        // Lists are described element by element. Objects from the `com.google.android.gms`
        // packages are described field by field, and anything else by `toString`. Null prints as
        // `null`.
        value is List<*> -> value.joinToString(", ", "[", "]") { describe(it) }
        value != null && value.javaClass.name.startsWith("com.google.android.gms") -> value.javaClass.simpleName +
            value.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.name.startsWith("__robo") }
                .joinToString(", ", "{", "}") { it.isAccessible = true; "${it.name}=${describe(it.get(value))}" }
        else -> value.toString()
    }

    /**
     * This builds a minimal configuration that carries only the allocation id.
     */
    private fun adConfiguration(allocationId: String) = ServerTransaction.Response(
        JsonReader(StringReader("""{"ad_configs":[{"allocation_id":"$allocationId"}]}"""))).adConfigurations[0]

    private fun parcel(args: List<String>) {
        val parcel = Parcel.obtain()
        val (written, read) = when (args[0]) {
            "exception" -> {
                // The words between the kind and the last word form the message, and the last word
                // is the error code. For example `exception no fill 3` gives message `no fill` and
                // code 3.
                val value = ExceptionParcel.fromThrowable(Exception(args.subList(1, args.size - 1).joinToString(" ")), args.last().toInt())!!
                // The parcel is rewound after writing. Without this, reading starts at the end and
                // finds no data.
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
                // The arguments are name, readiness, latency, and then the rest of the line as the
                // description.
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
        // The stub checks this token against its own descriptor before it dispatches. A mismatched
        // descriptor string makes `enforceInterface` throw instead of reaching the listener.
        data.writeInterfaceToken(descriptor)
        // Transaction code 1 is `IBinder.FIRST_CALL_TRANSACTION`, the stub's first method, and 2
        // is its second. Every listener gets code 1 unless the branch below changes it.
        var code = 1
        when (args[0]) {
            "app-event" -> { data.writeString(args[1]); data.writeString(args.drop(2).joinToString(" ")) }
            "initialization" -> data.writeTypedList(args.drop(1).map {
                // Each word is `name:ready:latency`. For example `a:true:120` gives adapter `a`,
                // ready, latency 120, with an empty description.
                val (name, ready, latency) = it.split(":")
                AdapterStatusParcel(name, ready.toBoolean(), latency.toInt(), "")
            })
            "instream" -> if (args[1] == "failed") { code = 2; data.writeInt(args[2].toInt()) }
            "mute-reason" -> code = if (args[1] == "description") 1 else 2
        }
        val handled = binder.transact(code, data, reply, 0)
        reply.setDataPosition(0)
        // The reply starts with an exception header, which must be read before any return value.
        // If the stub recorded an exception, this call rethrows it and `run` prints it.
        reply.readException()
        val answer = when (args[0]) {
            "correlation-id" -> " value=${reply.readLong()}"
            "mute-reason" -> " value=${reply.readString()}"
            else -> ""
        }
        // `handled` is false when the stub does not recognise the code.
        println("  transaction $code handled=$handled$answer")
        data.recycle()
        reply.recycle()
    }

    private fun startReportServer(): HttpServer {
        // Port 0 lets the system pick a free port, which is read back from `address.port`. A
        // backlog of 0 means the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/blocked") { exchange ->
            pings.add("${exchange.requestMethod} ${exchange.requestURI}")
            // 204 with a length of -1 sends headers only, with no body.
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
        // With a direct executor, each listener runs on the emitting thread, so its line is queued
        // before the emit returns.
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
            // This reads the emitter's metadata at the time of the callback, not when the listener
            // was added.
            override fun onAdMetadataChanged() { callbacks.add("onAdMetadataChanged(${e.adMetadataEmitter.adMetadata})") }
        }, direct)
        return e
    }

    private fun sharedPreferences() = AdSharedPreferenceManagerImpl(context)

    /** The mediation adapter's unified native ad, from a JSON description of its assets. */
    private fun unifiedMapper(json: JSONObject) = object : IUnifiedNativeAdMapper {
        override fun getHeadline() = json.optString("headline")
        override fun getBody() = json.optString("body")
        override fun getCallToAction() = json.optString("call_to_action")
        override fun getStore() = json.optString("store")
        override fun getPrice() = json.optString("price")
        override fun getStarRating() = json.optDouble("star_rating")
        override fun getAdvertiser() = json.optString("advertiser")
        override fun getExtras() = Bundle()
        // `optString` returns an empty string for a missing key, and `Color.parseColor` throws on
        // that. So `icon_color` and `image_color` must be present. A missing `star_rating` gives
        // NaN.
        override fun getIcon(): INativeAdImage = InternalNativeAdImage(ColorDrawable(Color.parseColor(json.optString("icon_color"))), null, 1.0)
        override fun getImages(): List<Any> = listOf(InternalNativeAdImage(ColorDrawable(Color.parseColor(json.optString("image_color"))), null, 1.0))
        override fun getAdChoicesContent(): IObjectWrapper? = null
        // Only `"media": "video"` produces a media view. Any other value or a missing key gives
        // null.
        override fun getMediaView(): IObjectWrapper? = if (json.optString("media") == "video")
            ObjectWrapper.wrap(TextView(context).apply { text = "video"; setBackgroundColor(Color.BLACK); setTextColor(Color.WHITE) }) else null
        override fun getMediatedAd(): IObjectWrapper = ObjectWrapper.wrap(json)
        override fun getAttributionInfo(): IAttributionInfo = formatsAttribution(json.optString("adchoices_text"), json.optInt("adchoices_placement"))
        override fun getVideoController(): IVideoController? = null
        override fun asBinder(): IBinder? = null
    }

    private fun formatsAttribution(text: String, placement: Int) = com.google.android.gms.ads.internal.formats.zza(text, placement)

    /** The publisher's native ad view: headline, body, a media view (asset 3010) and the overlay frame. */
    private fun publisherAdView(activity: Activity): PublisherAdView {
        val root = FrameLayout(activity)
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        val headline = TextView(activity).apply { text = nativeAssets!!.headline; textSize = 20f; setTextColor(Color.BLACK) }
        val body = TextView(activity).apply { text = nativeAssets!!.body; setTextColor(Color.DKGRAY) }
        val media = FrameLayout(activity)
        val cta = TextView(activity).apply { text = nativeAssets!!.callToAction; setBackgroundColor(Color.rgb(26, 115, 232)); setTextColor(Color.WHITE) }
        column.addView(headline)
        column.addView(body)
        column.addView(media, LinearLayout.LayoutParams(-1, 180))
        column.addView(cta)
        val overlay = FrameLayout(activity)
        root.addView(column, FrameLayout.LayoutParams(-1, -2))
        root.addView(overlay, FrameLayout.LayoutParams(-1, -1))
        activity.setContentView(root)
        return PublisherAdView(root, overlay, media, mapOf("3001" to headline, "3004" to body, "3010" to media, "3002" to cta))
    }

    /** The client library's delegate over the publisher's view tree. */
    private class PublisherAdView(val root: FrameLayout, private val overlay: FrameLayout, val media: FrameLayout,
        private val assets: Map<String, View>) : NativeViewDelegate {
        /**
         * This is a copy, so `setView` can add or replace assets without changing the map passed
         * in. The weak references handed out below stay reachable because this map holds the views
         * strongly.
         */
        private val views = assets.toMutableMap()
        override fun setView(assetName: String, view: View, isOverlay: Boolean) { views[assetName] = view }
        override fun getView(assetName: String): View? = views[assetName]
        override fun getPositionWatcher(): PositionWatcher? = null
        override fun getAdView(): View = root
        override fun getOverlayFrame(): FrameLayout = overlay
        override fun getAssetViewMap() = views.mapValues { WeakReference(it.value) }
        /**
         * The media asset 3010 is left out of the clickable map. Every other asset, including
         * views added through `setView`, counts as clickable.
         */
        override fun getClickableAssetViewMap() = views.filterKeys { it != "3010" }.mapValues { WeakReference(it.value) }
        override fun getNonclickableAssetViewMap() = emptyMap<String, WeakReference<View>>()
        override fun getInnerAttributionAssetId() = "1098"
        override fun onClick(view: View) {}
        override fun onTouch(view: View, event: MotionEvent) = false
    }

    private val mediaServer: HttpServer by lazy {
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/media/") { exchange ->
                val size = exchange.requestURI.path.substringAfterLast("/").toIntOrNull()
                if (size == null) {
                    exchange.sendResponseHeaders(404, -1)
                } else {
                    exchange.sendResponseHeaders(200, size.toLong())
                    // Byte i is i mod 251, so bytes 0 to 250 run 0 to 250 and byte 251 is 0 again.
                    exchange.responseBody.use { out -> out.write(ByteArray(size) { (it % 251).toByte() }) }
                }
                exchange.close()
            }
            start()
            mediaServerOrNull = this
        }
    }
    private var mediaServerOrNull: HttpServer? = null

    private fun finishIfFinishing() {
        val controller = adActivity!!
        if (controller.get().isFinishing) {
            controller.pause().stop().destroy()
            println("  activity finished")
        }
    }

    /**
     * This is a pre-order search that returns the first match.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /** The last AFMA event the web view sent to the creative's JavaScript. */
    private fun lastScript(webView: android.webkit.WebView) {
        shadowOf(webView).lastEvaluatedJavascript?.let { println("  to creative: $it") }
    }

    /**
     * This lets 100 ms of posted work run, then forces a full layout at display size before
     * drawing. Files are numbered in order under `target/start`, relative to the working
     * directory.
     */
    private fun screen(view: View, name: String) {
        val metrics = view.resources.displayMetrics
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // Every view is marked, so `measure` cannot skip a subtree whose earlier result is still
        // cached.
        forceLayout(view)
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        // `createBitmap` throws if the view measured to zero width or height.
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

    /**
     * This gives up after 10 seconds without throwing, so a caller's later `get()` can still
     * block.
     */
    private fun awaitDone(future: java.util.concurrent.Future<*>) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!future.isDone && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    /** Waits (running the main thread) until [count] callbacks came back or [seconds] passed; prints them. */
    private fun awaitCallbacks(count: Int, seconds: Long) {
        // After `count` callbacks, or when the deadline passes, any remaining callbacks are still
        // drained and printed.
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
        // This runs every task already due on the paused main looper. Delayed tasks wait for
        // `idleFor`.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
