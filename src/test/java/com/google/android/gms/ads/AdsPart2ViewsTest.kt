package com.google.android.gms.ads

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.util.JsonReader
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.instream.InstreamAdVideoController
import com.google.android.gms.ads.internal.AdManagerDependencyProvider
import com.google.android.gms.ads.internal.AutoClickBlocker
import com.google.android.gms.ads.internal.activeview.PositionWatcher
import com.google.android.gms.ads.internal.clearcut.AdMobClearcutLogger
import com.google.android.gms.ads.internal.client.IVideoController
import com.google.android.gms.ads.internal.formats.InternalNativeAdImage
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel
import com.google.android.gms.ads.internal.formats.client.IAttributionInfo
import com.google.android.gms.ads.internal.formats.client.INativeAdImage
import com.google.android.gms.ads.internal.gmsg.InterstitialAdParameterHandler
import com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper
import com.google.android.gms.ads.internal.mraid.MraidCallResizeHandler
import com.google.android.gms.ads.internal.mraid.MraidEventListener
import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel
import com.google.android.gms.ads.internal.scionintegration.ScionApiAdapter
import com.google.android.gms.ads.internal.util.AdSharedPreferenceManagerImpl
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel
import com.google.android.gms.ads.internal.video.gmsg.zzc
import com.google.android.gms.ads.internal.video.zzp
import com.google.android.gms.ads.internal.webview.AdWebView
import com.google.android.gms.ads.internal.webview.AdWebViewVideoController
import com.google.android.gms.ads.internal.webview.WebViewSize
import com.google.android.gms.ads.internal.zzn
import com.google.android.gms.ads.measurement.AppMeasurementProxy
import com.google.android.gms.ads.nonagon.DefaultDynamiteProvider
import com.google.android.gms.ads.nonagon.DynamiteModule
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdAssets
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdConfiguration
import com.google.android.gms.ads.nonagon.ad.nativead.NativeAdViewPopulator
import com.google.android.gms.ads.nonagon.ad.nativead.NativeViewDelegate
import com.google.android.gms.ads.nonagon.transaction.ServerTransaction
import com.google.android.gms.ads.nonagon.transaction.Targeting
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.ads.formats.AdChoicesView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.StringReader
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AdsPart2ViewsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }
    private val events = mutableListOf<String>()
    /**
     * Created on first use and driven to resumed, so web views and native views get a real window.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun webView(width: Int, height: Int, protection: Boolean = false): AdWebView {
        val view = zzn.zzkv().newAdWebView(activity, WebViewSize.fixedRect(width, height), "${width}x$height", false, false,
            null, VersionInfoParcel(1, 2, true), null, null, AdManagerDependencyProvider.forClient(activity),
            AdMobClearcutLogger.createNewNullLogger())
        // Every client callback is wired to the shared event list; the ad metadata callback
        // records only the "k" value.
        view.adWebViewClient.configure({ events.add("click") }, { key, value -> events.add("$key ${value.getString("k")}") }, null,
            { name, data -> events.add("event $name $data") }, { events.add("left") }, false,
            object : InterstitialAdParameterHandler {
                override fun setBlur(blur: Boolean, radius: Float) { events.add("blur $blur $radius") }
                override fun setTransparentBackground(transparent: Boolean) { events.add("transparent $transparent") }
            }, AutoClickBlocker(activity, null, AutoClickProtectionConfigurationParcel(protection, emptyList())), null, null)
        // Attaching the view to the content gives it a real on-screen position, which the resize
        // tests depend on.
        activity.setContentView(FrameLayout(activity).apply { addView(view.view, FrameLayout.LayoutParams(width, height)) })
        return view
    }

    /**
     * Calls the client directly, as though the page had navigated to the URL.
     */
    private fun gmsg(view: AdWebView, url: String) = (view.webView.webViewClient).shouldOverrideUrlLoading(view.webView, url)

    private fun mapper(media: View?) = object : IUnifiedNativeAdMapper {
        override fun getHeadline() = "Title"
        override fun getBody() = "Body"
        override fun getCallToAction() = "Go"
        override fun getStore() = "Play"
        override fun getPrice() = "Free"
        override fun getStarRating() = 4.0
        override fun getAdvertiser() = "Maker"
        override fun getExtras() = Bundle()
        override fun getIcon(): INativeAdImage? = null
        // The only image; it is what fills the media frame when the mapper supplies no media view.
        override fun getImages(): List<Any> = listOf(InternalNativeAdImage(ColorDrawable(Color.RED), null, 1.0))
        override fun getAdChoicesContent(): IObjectWrapper? = null
        override fun getMediaView(): IObjectWrapper? = media?.let { ObjectWrapper.wrap(it) }
        override fun getMediatedAd(): IObjectWrapper? = null
        override fun getAttributionInfo(): IAttributionInfo = com.google.android.gms.ads.internal.formats.zza("AdChoices", 1)
        override fun getVideoController(): IVideoController? = null
        override fun asBinder(): IBinder? = null
    }

    private class Delegate(val root: FrameLayout, val overlay: FrameLayout, val media: FrameLayout) : NativeViewDelegate {
        /**
         * The media frame is registered under "3010" from the start; the tests read the
         * populator's image or video back out of that frame.
         */
        val views = mutableMapOf<String, View>("3010" to media)
        override fun setView(assetName: String, view: View, isOverlay: Boolean) { views[assetName] = view }
        override fun getView(assetName: String): View? = views[assetName]
        override fun getPositionWatcher(): PositionWatcher? = null
        override fun getAdView(): View = root
        override fun getOverlayFrame(): FrameLayout = overlay
        override fun getAssetViewMap() = views.mapValues { WeakReference(it.value) }
        override fun getClickableAssetViewMap() = getAssetViewMap()
        override fun getNonclickableAssetViewMap() = emptyMap<String, WeakReference<View>>()
        override fun getInnerAttributionAssetId() = "1098"
        override fun onClick(view: View) {}
        override fun onTouch(view: View, event: MotionEvent) = false
    }

    private fun populate(media: View?): Pair<Delegate, AdSharedPreferenceManagerImpl> {
        val assets = NativeAdAssets.fromUnifiedNativeAdMapper(mapper(media))
        val config = ServerTransaction.Response(JsonReader(StringReader("""{"ad_configs":[{"ad_type":"native"}]}"""))).adConfigurations[0]
        val delegate = Delegate(FrameLayout(activity), FrameLayout(activity), FrameLayout(activity))
        val preferences = AdSharedPreferenceManagerImpl(activity)
        // Both executors are direct, so all population work is done before trackDelegate returns.
        NativeAdViewPopulator(activity, preferences, Targeting("unit/n", null, null, NativeAdOptionsParcel(2)),
            NativeAdConfiguration(config), assets, null, direct, direct).trackDelegate(delegate)
        return delegate to preferences
    }

    @Test
    fun nativeAssetsComeFromTheMapperAndTheImageFillsTheMediaView() {
        val assets = NativeAdAssets.fromUnifiedNativeAdMapper(mapper(null))
        assertEquals(listOf(6, "Title", "Go", "Play", 4.0), listOf(assets.templateId, assets.headline, assets.callToAction, assets.store, assets.starRating))
        val (delegate, preferences) = populate(null)
        // The AdChoices view is added as the overlay's first child, and its inner view holds the
        // attribution text.
        val wrapper = delegate.overlay.getChildAt(0) as AdChoicesView
        assertEquals("AdChoices", ((wrapper.getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text)
        assertTrue(delegate.media.getChildAt(0) is ImageView)
        // The inner attribution view is registered under the delegate's inner attribution asset
        // ID.
        assertEquals(wrapper.getChildAt(0), delegate.views["1098"])
        // An ad without video stores no native settings.
        assertEquals("{}", preferences.nativeAdvancedSettings.toString())
    }

    @Test
    fun aNativeVideoGoesIntoTheMediaViewAndItsSettingsAreStored() {
        val video = TextView(context)
        val (delegate, preferences) = populate(video)
        // A mapper-supplied media view goes into the media frame as it is, taking the place of the
        // image.
        assertEquals(video, delegate.media.getChildAt(0))
        val unit = preferences.nativeAdvancedSettings.getJSONObject("unit/n")
        // A video ad stores its settings under its ad unit, with the flags "1" and "2" both true.
        assertTrue(unit.getBoolean("1") && unit.getBoolean("2"))
    }

    @Test
    fun creativeMessagesReachTheirListeners() {
        val view = webView(320, 50)
        // appEvent splits into name and info, and the client reports the URL as handled.
        assertTrue(gmsg(view, "gmsg://mobileads.google.com/appEvent?name=coins&info=3"))
        // The info parameter is URL-encoded JSON, here {"k":"v"}.
        gmsg(view, "gmsg://mobileads.google.com/adMetadata?info=%7B%22k%22%3A%22v%22%7D")
        // blur=1 is read as true, and the radius as a float.
        gmsg(view, "gmsg://mobileads.google.com/setInterstitialProperties?blur=1&blurRadius=2")
        gmsg(view, "gmsg://mobileads.google.com/click?u=x")
        // Ordinary URLs are left to the web view and produce no events.
        assertFalse(gmsg(view, "https://example.com/page"))
        assertEquals(listOf("event coins 3", "adMetadata v", "blur true 2.0", "click"), events)
    }

    @Test
    fun aClickWithoutTouchIsBlockedUnderAutoClickProtection() {
        val view = webView(320, 50, protection = true)
        gmsg(view, "gmsg://mobileads.google.com/click?u=x")
        // Without a touch, protection drops both click and open before any listener sees them.
        gmsg(view, "gmsg://mobileads.google.com/open?u=x")
        assertEquals(emptyList<String>(), events)
    }

    private fun resize(view: AdWebView, params: Map<String, String>): Pair<MraidCallResizeHandler, MutableList<String>> {
        val calls = mutableListOf<String>()
        val handler = MraidCallResizeHandler(view, object : MraidEventListener {
            override fun onMraidAdResized(x: Int, y: Int, width: Int, height: Int) { calls.add("resized $x $y $width $height") }
            override fun onMraidResizedAdClosed() { calls.add("closed") }
            override fun onMraidUnload() {}
        })
        handler.setDefaultPosition(0, zzn.zzku().zzf(activity)[0]) // the ad sits at the top of the content, below the action bar
        handler.execute(params)
        return handler to calls
    }

    @Test
    fun mraidResizeMovesTheAdWithinTheScreenAndCollapsesBack() {
        val view = webView(320, 50)
        // 300x200 shifted 10 right and 40 down from the ad's default position.
        val (handler, calls) = resize(view, mapOf("width" to "300", "height" to "200", "offsetX" to "10", "offsetY" to "40"))
        assertTrue(handler.isResized)
        // While resized, the web view keeps a fixed-rect size.
        assertTrue(view.adSize.isFixedRect)
        handler.collapse(true)
        assertEquals(listOf("resized 10 96 300 200", "closed"), calls) // 40 below the ad, at 56 under the action bar
        // Collapsing brings back the original 320 px width.
        assertEquals(320, view.adSize.widthPixels)
    }

    @Test
    fun mraidResizeRejectsOffScreenTooSmallAndFullScreenRequestsAndClampsWhenOffscreenIsNotAllowed() {
        // Holds the screen width and height in pixels.
        val screen = zzn.zzku().zze(activity)
        val rejected = listOf(
            mapOf("width" to "300", "height" to "200", "offsetX" to "-280"),
            mapOf("width" to "40", "height" to "200"),
            mapOf("width" to "${screen[0]}", "height" to "${screen[1]}"))
        for (params in rejected) {
            val (handler, calls) = resize(webView(320, 50), params)
            // The parameters serve as the message, so a failure names the request that got
            // through.
            assertFalse(params.toString(), handler.isResized)
            assertTrue(calls.isEmpty())
        }
        // With allowOffscreen false the ad is clamped instead of refused: x = -100 becomes 0, and
        // with no offsetY, y stays at the 56 px top.
        val (_, calls) = resize(webView(320, 50), mapOf("width" to "300", "height" to "200", "offsetX" to "-100", "allowOffscreen" to "false"))
        assertEquals(listOf("resized 0 56 300 200"), calls)
    }

    @Test
    fun webViewVideoControllerSendsCommandsAndReportsThePlayersState() {
        val view = webView(320, 180)
        val controller = AdWebViewVideoController(view, 30f, false, true)
        val instream = InstreamAdVideoController(VideoController(controller))
        instream.setVideoLifecycleCallback(object : InstreamAdVideoController.VideoLifecycleCallback() {
            override fun onVideoPlay() { events.add("play") }
            override fun onVideoPause() { events.add("pause") }
            override fun onVideoEnd() { events.add("end") }
            override fun onVideoUnmute() { events.add("unmute") }
        })
        instream.play()
        // Commands reach the creative as JavaScript that passes a "pubVideoCmd" message.
        assertEquals("AFMA_ReceiveMessage('pubVideoCmd', {\"action\":\"play\"});", shadowOf(view.webView as WebView).lastEvaluatedJavascript)
        // The player's state codes 1, 2 and 3 become play, pause and end, and muted turning from
        // true to false becomes unmute.
        controller.handleVideoMetaMessage(1f, 30f, 1, true, 1f)
        controller.handleVideoMetaMessage(5f, 30f, 2, false, 1f)
        controller.handleVideoMetaMessage(30f, 30f, 3, false, 1f)
        // The lifecycle callbacks are posted to the main looper, so it must be idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("play", "pause", "unmute", "end"), events)
        // The current time follows the latest meta message.
        assertTrue(instream.videoCurrentTime == 30f)
    }

    @Test
    fun scionAdapterReadsIdsAndLogsThroughTheProxyOnceItIsSet() {
        val adapter = ScionApiAdapter()
        // This click is logged before any proxy exists; it is delivered once the proxy is set,
        // ahead of later events.
        adapter.logClick(context, "7")
        val proxy = AppMeasurementProxy(context, "1:app")
        adapter.setAppMeasurementProxy(proxy)
        assertEquals("1:app", adapter.getGmpAppId(context))
        assertEquals(proxy.appInstanceId, adapter.getAppInstanceId(context))
        adapter.logReward(context, "8", "unit", "gems", 3)
        // Events carry the click or reward ID as _aeid; the reward entry also holds the ad unit,
        // type and amount.
        assertEquals(listOf("am _ac _aeid=7 _r=1", "am _ar _aeid=8 _ai=unit type=gems value=3"), proxy.events)
    }

    @Test
    fun providersHandOutTheClientSideImplementations() {
        val forClient = AdManagerDependencyProvider.forClient(context)
        assertTrue(forClient.videoStreamCacheProvider is zzc && forClient.adVideoPlayerViewProvider is zzp)
        val dynamite = DynamiteModule(DefaultDynamiteProvider())
        assertTrue(dynamite.provideAdManagerDependencyProvider().videoStreamCacheProvider is zzc)
        assertTrue(dynamite.provideSafeBrowsingReportCreator(dynamite.provideSafetyNetApiProvider()) != null)
    }
}
