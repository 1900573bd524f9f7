package com.google.android.gms.ads

import android.os.Bundle
import android.os.Parcel
import android.util.JsonReader
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.internal.AutoClickBlocker
import com.google.android.gms.ads.internal.client.AdSizeParcel
import com.google.android.gms.ads.internal.client.IAppEventListener
import com.google.android.gms.ads.internal.client.InternalMuteThisAdReason
import com.google.android.gms.ads.internal.csi.TickStore
import com.google.android.gms.ads.internal.csi.Ticker
import com.google.android.gms.ads.internal.initialization.AdapterStatusParcel
import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingReport
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel
import com.google.android.gms.ads.internal.state.AppSettings
import com.google.android.gms.ads.internal.util.ExceptionParcel
import com.google.android.gms.ads.internal.util.future.SettableFuture
import com.google.android.gms.ads.internal.util.future.zzf
import com.google.android.gms.ads.nonagon.render.RenderResultAccumulator
import com.google.android.gms.ads.nonagon.signals.Signal
import com.google.android.gms.ads.nonagon.signals.SignalSource
import com.google.android.gms.ads.nonagon.signals.Signals
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AdsPart1Test {
    /**
     * Runs each task on the calling thread, so all listeners and transforms finish before the next
     * statement.
     */
    private val direct = Executor { it.run() }

    /**
     * Wraps one ad config in the "ad_configs" array of a server response and returns the single
     * parsed config.
     */
    private fun adConfig(json: String): AdConfiguration =
        ServerTransaction.Response(JsonReader(StringReader("""{"ad_configs":[$json]}"""))).adConfigurations[0]

    @Test
    fun ticksReportEachEventsLatencyFromItsLabel() {
        val ticker = Ticker(true, "load", "banner")
        val store = TickStore(ticker)
        // Each later tick measures from the "start" label: 350 - 100 = 250 and 400 - 100 = 300.
        store.tick("start", 100)
        store.tick("loaded", "start", 350)
        store.tick("shown", "start", 400)
        assertEquals("loaded.250,shown.300", ticker.latencyInfo)
        // Reading latencyInfo drains what was recorded, so a second read returns an empty string.
        assertEquals("", ticker.latencyInfo)
    }

    @Test
    fun disabledTickerRecordsNothingAndServiceLatencyReplacesTheLocalOne() {
        val disabled = Ticker(false, "load", "banner")
        // A disabled ticker hands out no ticks and reports every later tick as not recorded.
        assertNull(disabled.tick(5))
        assertFalse(disabled.tick(null, "x"))
        val ticker = Ticker(true, "load", "banner")
        // The first tick at 10 becomes the base, and the labelled tick at 20 records "a" as 20 -
        // 10 = 10.
        ticker.tick(ticker.tick(10)!!, 20, "a")
        ticker.setServiceSideLatencyInfo("srv.7")
        // The service-side string is appended after the locally measured entries, separated by a
        // comma.
        assertEquals("a.10,srv.7", ticker.latencyInfo)
    }

    @Test
    fun autoClickBlockerBlocksAndReportsUntilATouch() {
        // Auto-click protection comes from the safe browsing config here, because the blocker has
        // no configuration parcel of its own.
        val report = SafeBrowsingReport(SafeBrowsingConfigParcel("", true))
        val blocker = AutoClickBlocker(RuntimeEnvironment.getApplication(), report, null)
        // Until a touch is recorded, every action counts as automatic and is refused.
        assertFalse(blocker.shouldAllowAction())
        blocker.signalBlockedAction("https://shop.example.com")
        // A blocked action is reported as its URL with the "3:" prefix.
        assertEquals(listOf("3:https://shop.example.com"), report.resources)
        blocker.recordClick()
        // One recorded click opens the gate for later actions.
        assertTrue(blocker.shouldAllowAction())
    }

    @Test
    fun autoClickProtectionOffLetsEverythingThroughAndReportsNothing() {
        val report = SafeBrowsingReport(SafeBrowsingConfigParcel("", false))
        // With protection off in both configs, the blocker never blocks, so the listed report URL
        // is never contacted.
        val blocker = AutoClickBlocker(RuntimeEnvironment.getApplication(), report,
            AutoClickProtectionConfigurationParcel(false, listOf("http://127.0.0.1:1/r")))
        assertTrue(blocker.shouldAllowAction())
        blocker.signalBlockedAction("https://x")
        assertTrue(report.resources.isEmpty())
    }

    @Test
    fun adResponseIsReadIntoItsFields() {
        val config = adConfig("""{"ad_type":"rewarded","allocation_id":"a1","click_urls":["c1","c2"],
            "rewards":[{"rb_type":"coins","rb_amount":5}],"ad_sizes":[{"width":320,"height":50,"is_fluid_height":true}],
            "orientation":"portrait","safe_browsing":{"auto_click_protection":true},"extras":{"k":[1,{"n":null}]},"skip":{"a":1}}""")
        // The ad type name is mapped to a number ("rewarded" to 5), and the orientation name
        // likewise ("portrait" to 7).
        assertEquals(5, config.adType)
        assertEquals("a1", config.allocationId)
        assertEquals(listOf("c1", "c2"), config.clickUrls)
        assertEquals("coins", config.rewardItem!!.type)
        assertEquals(5, config.rewardItem!!.amount)
        // Sizes flatten to width, height and a 1 or 0 fluid-height flag: 320, 50, 1.
        assertEquals(listOf(320, 50, 1), config.adSizes.map { listOf(it.width, it.height, if (it.isFluidHeight) 1 else 0) }.flatten())
        assertEquals(7, config.interstitialOrientation)
        assertTrue(config.safeBrowsingConfigParcel.autoClickProtectionEnabled)
        // Extras keep their JSON as sent, nested nulls included, while unknown keys such as "skip"
        // are skipped.
        assertEquals("""{"k":[1,{"n":null}]}""", config.extras.toString())
    }

    @Test
    fun unknownAdTypeAndImpressionTypeFallBackToDefaults() {
        // Names and codes the parser does not know become defaults: 0 for the two types and -1 for
        // orientation.
        val config = adConfig("""{"ad_type":"video","impression_type":7,"orientation":"sideways"}""")
        assertEquals(0, config.adType)
        assertEquals(0, config.impressionType)
        assertEquals(-1, config.interstitialOrientation)
        // Without a "rewards" array there is no reward item at all, not an empty one.
        assertNull(config.rewardItem)
    }

    @Test
    fun appSettingsReadAdUnitsByFormatOnlyWhenStatusIsOne() {
        val settings = AppSettings("""{"status":1,"app_id":"app","ad_unit_id_settings":[
            {"format":"INTERSTITIAL","ad_unit_id":"i1"},{"format":"rewarded","ad_unit_id":"r1"},
            {"format":"rewarded","ad_unit_id":"r2","mediation_config":{"a":1}},{"format":"interstitial","ad_unit_id":""}],
            "persistable_banner_ad_unit_ids":["b1"]}""", 9)
        assertTrue(settings.isStatusSuccessful)
        assertEquals(listOf("i1"), settings.interstitialAdUnitIds)
        // Only the rewarded unit that carries a mediation_config appears in the mediation map.
        assertEquals(setOf("r2"), settings.rewardedMediationConfigs.keys)
        assertEquals(listOf("b1"), settings.persistableBannerAdUnitIds)
        val failed = AppSettings("""{"status":0,"app_id":"app"}""", 9)
        assertFalse(failed.isStatusSuccessful)
        // When status is not 1, the rest of the settings, including app_id, are left unread.
        assertNull(failed.appId)
    }

    @Test
    fun parcelsReadBackEqualThroughTheirCreators() {
        fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
            val parcel = Parcel.obtain()
            write(parcel)
            // The parcel must be rewound to the start before the creator reads it back.
            parcel.setDataPosition(0)
            return read(parcel).also { parcel.recycle() }
        }
        val exception = roundTrip({ ExceptionParcel.fromThrowable(Exception(null as String?), 3)!!.writeToParcel(it, 0) },
            { ExceptionParcel.CREATOR.createFromParcel(it) })
        // A throwable with no message is written as an empty string, and the error code is kept.
        assertEquals("" to 3, exception.message to exception.errorCode)
        val signal = roundTrip({ SignalConfigurationParcel("unit", "BANNER", AdSizeParcel("320x50", 320, 50, false, false, false)).writeToParcel(it, 0) },
            { SignalConfigurationParcel.CREATOR.createFromParcel(it) })
        assertEquals(listOf("unit", "BANNER", "320x50", 50), listOf(signal.adUnitId, signal.adFormat, signal.adSizeParcel.formatString, signal.adSizeParcel.heightPixels))
        // A null ad size is written in a form that reads back as null.
        val noSize = roundTrip({ SignalConfigurationParcel("unit", "NATIVE", null).writeToParcel(it, 0) },
            { SignalConfigurationParcel.CREATOR.createFromParcel(it) })
        assertNull(noSize.adSizeParcel)
        val status = roundTrip({ AdapterStatusParcel("a", true, 12, "d").writeToParcel(it, 0) }, { AdapterStatusParcel.CREATOR.createFromParcel(it) })
        assertEquals(listOf("a", true, 12, "d"), listOf(status.adapterName, status.isReady, status.latency, status.description))
    }

    @Test
    fun binderStubsDeliverTheirTransactionAndRefuseOthers() {
        val events = mutableListOf<String>()
        val listener = object : IAppEventListener.zza() {
            override fun onAppEvent(name: String, data: String) { events.add("$name=$data") }
        }
        val data = Parcel.obtain().apply {
            // The interface token must match the listener's descriptor, or the stub rejects the
            // call.
            writeInterfaceToken("com.google.android.gms.ads.internal.client.IAppEventListener"); writeString("level"); writeString("3")
        }
        // Transaction code 1 is dispatched to onAppEvent with the two strings in the order they
        // were written.
        assertTrue(listener.transact(1, data, Parcel.obtain(), 0))
        assertEquals(listOf("level=3"), events)
        // The data is rewound so that any rejection comes from the unknown code 9 alone, not from
        // a consumed parcel.
        data.setDataPosition(0)
        assertFalse(listener.transact(9, data, Parcel.obtain(), 0))
        val reason = InternalMuteThisAdReason("Seen it", "https://m")
        val reply = Parcel.obtain()
        // Code 2 writes a no-exception header and then the reason's URL into the reply.
        reason.transact(2, Parcel.obtain().apply { writeInterfaceToken("com.google.android.gms.ads.internal.client.IMuteThisAdReason") }, reply, 0)
        reply.setDataPosition(0)
        // readException consumes the header, which must happen before the string can be read.
        reply.readException()
        assertEquals("https://m", reply.readString())
    }

    @Test
    fun renderResultsAreAccumulatedPerAllocationWithTheirCode() {
        // The accumulator reads time through this lambda, so the test drives the clock by
        // assigning to now.
        var now = 1000L
        val accumulator = RenderResultAccumulator { now }
        val ok = SettableFuture.create<String>()
        val failed = SettableFuture.create<String>()
        accumulator.accumulate(adConfig("""{"allocation_id":"a"}"""), ok)
        accumulator.accumulate(adConfig("""{"allocation_id":"b"}"""), failed)
        now = 1040
        ok.set("ad")
        now = 1070
        // A ParceledException supplies its own error code to the status string.
        failed.setException(ExceptionParcel.ParceledException("no fill", 3))
        // Entries read allocation.code.latency and are joined by "_": "a" succeeded (code 0) 1040
        // - 1000 = 40 ms after being added, and "b" failed with 3 after 70 ms.
        assertEquals("a.0.40_b.3.70", accumulator.renderStatus)
    }

    @Test
    fun signalsComposeEverySourceIntoTheContent() {
        // Every source writes into the same Bundle, so all keys from all sources appear in the
        // result.
        val sources = linkedSetOf<SignalSource<out Signal<Bundle>>>(
            SignalSource { zzf.zzi(Signal<Bundle> { it.putString("a", "1") }) },
            SignalSource { zzf.zzi(Signal<Bundle> { it.putInt("b", 2) }) })
        val bundle = Signals<Bundle>(direct, sources).getSignals(Bundle()).get()
        assertEquals("1", bundle.getString("a"))
        assertEquals(2, bundle.getInt("b"))
    }

    @Test
    fun aFailingSignalSourceFailsTheSignals() {
        val broken = SettableFuture.create<Signal<Bundle>>()
        broken.setException(IllegalStateException("no location"))
        val sources = linkedSetOf<SignalSource<out Signal<Bundle>>>(SignalSource { broken })
        // One failed source fails the combined future, and get wraps the cause in an
        // ExecutionException.
        assertThrows(ExecutionException::class.java) { Signals<Bundle>(direct, sources).getSignals(Bundle()).get() }
    }
}
