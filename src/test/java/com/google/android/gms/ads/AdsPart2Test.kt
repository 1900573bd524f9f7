package com.google.android.gms.ads

import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.gms.ads.internal.client.AdSizeParcel
import com.google.android.gms.ads.internal.client.zzg
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator
import com.google.android.gms.ads.internal.request.NonagonRequestParcel
import com.google.android.gms.ads.internal.reward.client.IRewardItem
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel
import com.google.android.gms.ads.internal.signals.ISignalCallback
import com.google.android.gms.ads.internal.signals.SignalConfigurationParcel
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.util.future.ListenableFuture
import com.google.android.gms.ads.internal.util.future.SettableFuture
import com.google.android.gms.ads.internal.util.future.zzf
import com.google.android.gms.ads.internal.webview.AdWebView
import com.google.android.gms.ads.nonagon.AppComponent
import com.google.android.gms.ads.nonagon.ad.common.RequestEnvironmentModule
import com.google.android.gms.ads.nonagon.ad.event.AdEventListener
import com.google.android.gms.ads.nonagon.ad.event.AdListenerEmitter
import com.google.android.gms.ads.nonagon.ad.event.EventModule
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialAd
import com.google.android.gms.ads.nonagon.ad.interstitial.InterstitialRequestComponentImpl
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.OnRewardedVideoAdEventMonitor
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoAd
import com.google.android.gms.ads.nonagon.ad.rewardedvideo.RewardedVideoRequestComponentImpl
import com.google.android.gms.ads.nonagon.load.RemoteSignalsClientTask
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorCreator
import com.google.android.gms.ads.nonagon.signalgeneration.SignalGeneratorModule
import com.google.android.gms.ads.nonagon.signalgeneration.SignalLoader
import com.google.android.gms.ads.nonagon.transaction.AdConfiguration
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction
import com.google.android.gms.ads.nonagon.transaction.Targeting
import com.google.android.gms.ads.nonagon.util.concurrent.TaskGraph
import com.google.android.gms.dynamic.ObjectWrapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.StringReader
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeoutException

@RunWith(RobolectricTestRunner::class)
class AdsPart2Test {
    /**
     * Read through a getter so each test uses the application of its own Robolectric environment.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }
    private val events = mutableListOf<String>()

    /**
     * Polls for up to 10 seconds, idling the main looper each round so work posted to the main
     * thread can run. It never throws on timeout; the caller's assertions report the failure.
     */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One last idle runs work that was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun appComponent() = AppComponent.getInstance(VersionInfoParcel(1, 2, true),
        object : IAdapterCreator { override fun asBinder(): IBinder? = null }, context)

    /**
     * A request environment for the given ad unit with an interstitial-sized AdSizeParcel.
     */
    private fun environment(adUnit: String) = RequestEnvironmentModule.zza().zzbg(context)
        .zza(Targeting.zza().zzea(adUnit).zzf(zzg().zzpz()).zza(AdSizeParcel("interstitial_mb", 0, 0, true, false, false)).zzach()).zzyz()

    /**
     * Records every ad event in the order it fires; the direct executor keeps that order
     * synchronous.
     */
    private fun listening(): EventModule = EventModule.zza().zzzc().also {
        it.adListenerEmitter.addListener(object : AdEventListener {
            override fun onAdOpened() { events.add("opened") }
            override fun onAdClosed() { events.add("closed") }
            override fun onAdLeftApplication() { events.add("left") }
            override fun onRewardedVideoStarted() { events.add("started") }
            override fun onRewardedVideoCompleted() { events.add("completed") }
            override fun onRewarded(item: IRewardItem, unitPath: String, hash: String) { events.add("reward ${item.type} ${item.amount}") }
        }, direct)
        it.adImpressionEmitter.addListener({ events.add("impression") }, direct)
        it.adFailedToShowEventEmitter.addListener({ events.add("failed to show $it") }, direct)
    }

    /**
     * Builds a whole server transaction around one ad config, with the common query ID the
     * response requires.
     */
    private fun transaction(adConfig: String) = ServerTransaction(ServerTransaction.Response(JsonReader(StringReader(
        """{"common":{"gws_query_id":"q"},"ad_configs":[$adConfig]}"""))))

    private fun <T> loaded(future: ListenableFuture<T>): T {
        await { future.isDone }
        return future.get()
    }

    /**
     * Depth-first search returning the first view, the root included, that passes the test.
     */
    private fun find(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
        return null
    }

    /**
     * Success and error both complete the same future, and their prefixes tell the outcome apart.
     */
    private fun signals(adUnit: String): String {
        val result = SettableFuture.create<String>()
        SignalGeneratorCreator().getSignalGenerator(ObjectWrapper.wrap(context), 1)
            .generateSignals(ObjectWrapper.wrap(context), SignalConfigurationParcel(adUnit, "REWARDED", null), object : ISignalCallback {
                override fun onSignals(signals: String, extra: String) { result.set("signals $signals | $extra") }
                override fun onError(message: String) { result.set("error $message") }
                override fun asBinder(): IBinder? = null
            })
        return loaded(result)
    }

    @Test
    fun signalGenerationHandsTheRequestSignalsToTheCallback() {
        val answer = signals("unit/1")
        // The callback receives the JSON signals, then " | ", then the same request as a query
        // string.
        val json = JSONObject(answer.removePrefix("signals ").substringBefore(" | "))
        assertEquals(listOf("unit/1", "rewarded", 7, true), listOf(json.getString("ad_unit"), json.getString("format"), json.getInt("ad_type"), json.getBoolean("rmr")))
        // In the query string the "/" of the ad unit is percent-encoded as %2F.
        assertTrue(answer.substringAfter(" | ").startsWith("ad_unit=unit%2F1&format=rewarded"))
    }

    @Test
    fun signalGenerationReportsTheServicesError() {
        // An empty ad unit is refused through onError, not by throwing.
        assertEquals("error Invalid ad unit.", signals(""))
    }

    @Test
    fun signalLoadingTimesOutAfterTheFlagsSeconds() {
        // Returns a future that never completes, so only the timeout can end the load.
        val never = object : RemoteSignalsClientTask() {
            override fun getSignalResponse(request: NonagonRequestParcel): ListenableFuture<String> = SettableFuture.create()
        }
        val request = NonagonRequestParcel(Bundle(), null, "pkg", emptyList(), null, "r", false)
        val start = System.currentTimeMillis()
        val response = SignalGeneratorModule.provideSignalResponse(TaskGraph(Executors.newSingleThreadScheduledExecutor(), direct),
            SignalLoader(direct, never), zzf.zzi(request))
        val failure = runCatching { response.get() }.exceptionOrNull()
        assertTrue((failure as ExecutionException).cause is TimeoutException)
        // The timeout fires only after at least 5000 ms, so this test takes at least that long.
        assertTrue(System.currentTimeMillis() - start >= 5000)
    }

    @Test
    fun interstitialShowsInTheOverlayAndReportsItsCloseToTheListeners() {
        val request = appComponent().newInterstitialRequest().requestEnvironmentModule(environment("unit/i"))
            .eventModule(listening()).build() as InterstitialRequestComponentImpl
        request.onServerResponse(transaction("""{"ad_type":"interstitial","orientation":"landscape","ad":{"ad_html":"<p>hi</p>"}}"""))
        val ad: InterstitialAd = loaded(request.ad())
        assertTrue(ad.canShow())
        ad.show(false)
        // show() only fires an intent, so the test takes that intent from the shadow and starts
        // the activity with it.
        val intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(AdActivity::class.java, intent).setup()
        // 6 is the platform's SCREEN_ORIENTATION_SENSOR_LANDSCAPE, requested for the "landscape"
        // orientation.
        assertEquals(6, activity.get().requestedOrientation)
        assertNotNull(find(activity.get().window.decorView) { it is AdWebView })
        assertEquals(listOf("opened", "impression"), events)
        // Once shown, an interstitial cannot be shown again.
        assertFalse(ad.canShow())
        (find(activity.get().window.decorView) { it.contentDescription == "Interstitial close button" }!!.parent as View).performClick()
        // The close is reported only as the activity is destroyed, so the full lifecycle must run
        // before the checks.
        activity.pause().stop().destroy()
        assertTrue(ad.isClosed)
        assertEquals(listOf("opened", "impression", "closed"), events)
    }

    @Test
    fun rewardedAdDeliversTheCreativesRewardAndShowsOnlyOnce() {
        val request = appComponent().newRewardedVideoRequest().requestEnvironmentModule(environment("unit/r"))
            .eventModule(listening()).build() as RewardedVideoRequestComponentImpl
        request.onServerResponse(transaction("""{"ad_type":"rewarded","ad":{"ad_html":"<p>win</p>"}}"""))
        val ad: RewardedVideoAd = loaded(request.ad())
        ad.show(false, null)
        val activity = Robolectric.buildActivity(AdActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        val webView = find(activity.get().window.decorView) { it is AdWebView } as WebView
        // The creative grants its reward through a gmsg URL that the web view client intercepts.
        webView.webViewClient.shouldOverrideUrlLoading(webView, "gmsg://mobileads.google.com/reward?action=grant&type=gems&amount=30")
        request.currentAdComponent().rewardedThirdPartyMediationAdapterListener().onRewarded(RewardItemParcel("coins", 5))
        // A second show is refused and reported to the listeners as failed to show with code 1.
        ad.show(false, null)
        // Some of these events arrive through the main looper, so the test waits for all five.
        await { events.size >= 5 }
        assertEquals(listOf("opened", "impression", "reward gems 30", "reward coins 5", "failed to show 1"), events)
    }

    @Test
    fun theAdsOwnRewardWinsOverTheMessagesAndNoRewardGivesOneOfNothing() {
        fun config(json: String): AdConfiguration = transaction(json).response.adConfigurations[0]
        val emitter = AdListenerEmitter()
        emitter.addListener(object : AdEventListener {
            override fun onAdOpened() {}
            override fun onAdClosed() {}
            override fun onAdLeftApplication() {}
            override fun onRewardedVideoStarted() {}
            override fun onRewardedVideoCompleted() {}
            override fun onRewarded(item: IRewardItem, unitPath: String, hash: String) { events.add("${item.type}:${item.amount}:$unitPath") }
        }, direct)
        OnRewardedVideoAdEventMonitor(emitter, config("""{"rewards":[{"rb_type":"gold","rb_amount":3}],"transaction_id":"t"}"""))
            .onRewardGranted(RewardItemParcel("gems", 30))
        // With no configured reward and no item, listeners still get a reward: empty type, amount
        // 1 and an empty path.
        OnRewardedVideoAdEventMonitor(emitter, config("{}")).onRewardGranted(null)
        assertEquals(listOf("gold:3:t", ":1:"), events)
    }
}
