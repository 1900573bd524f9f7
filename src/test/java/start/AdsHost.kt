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
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel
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

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }
}
