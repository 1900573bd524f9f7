package sysavan

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGameBoard
import kr.co.sysavan.SSGameCoupon
import kr.co.sysavan.SSGameWebView
import kr.co.sysavan.SSUDID
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler
import kr.co.sysavan.ssgamelib.unity.SSUnityGameWebView
import kr.co.sysavan.ssboard.SSBoardActivity
import kr.co.sysavan.ssboard.SSBoardManager
import kr.co.sysavan.ssboard.SSBoardRequestConfig
import kr.co.sysavan.sscoupon.SSCouponActivity
import kr.co.sysavan.sscoupon.SSCouponManager
import kr.co.sysavan.sscoupon.SSCouponRequestConfig
import kr.co.sysavan.sswebview.SSWebViewActivity
import kr.co.sysavan.tamagorpg.webview.TamagoWebViewProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.NativeEngine
import start.SysavanDevice

/**
 * Coupon and board pages, the plain web view, the Tamago event view. Robolectric's WebView
 * loads nothing: the scheme URLs a page would go to are handed to the WebView client the code installs.
 */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest : SysavanTest() {
    private val unity = mutableListOf<String>()

    @Before
    fun pages() {
        SysavanDevice(app) { _, _ -> } // the WebView's CookieSyncManager
        SSCouponManager::class.java.getDeclaredField("gNeedSyncCoupon").apply { isAccessible = true }.set(null, true)
        System.setProperty("sysavan.coupon.url", "http://coupon.test/webview/v1/")
        System.setProperty("sysavan.board.url", "http://board.test")
        SSGameCoupon.setActivity(activity)
        SSGameCoupon.setQueueMessage(NativeEngine.glQueue)
        SSGameCoupon.setUnityHandler(null)
        SSGameBoard.setActivity(activity)
        SSGameBoard.setQueueMessage(NativeEngine.glQueue)
        SSGameBoard.setUnityHandler(null)
    }

    private fun dialog(): Dialog {
        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    private fun webView(v: View): WebView = if (v is WebView) v else
        (0 until (v as ViewGroup).childCount).firstNotNullOf { runCatching { webView(v.getChildAt(it)) }.getOrNull() }

    private fun WebView.go(url: String) = shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, url)
    private val WebView.last get() = shadowOf(this).lastLoadedUrl

    @Test
    fun couponRegistrationReachesTheEngineAndIsStored() {
        SSGameCoupon.showRegisterPage("coupon_app", "level", "12", "vip")
        val web = webView(dialog().window!!.decorView)
        val url = Uri.parse(web.last)
        assertEquals("http://coupon.test/webview/v1/", web.last.substringBefore('?'))
        assertEquals("coupon_app", url.getQueryParameter("app_id"))
        assertEquals(SSUDID.getSSUDID(app), url.getQueryParameter("device_id"))
        assertEquals("{\"level\":\"12\"}", url.getQueryParameter("condition")) // an odd last condition has no value
        assertEquals("sysavan", url.getQueryParameter("partner"))
        assertNull(url.getQueryParameter("overview")) // web view settings are not sent

        web.go("sscoupon://?action=register&status=success&item_id=gem100&coupon_code=free-gems 1&next_url=http://coupon.test/done")
        assertTrue(await { nativeCalls("SSGameCoupon.").isNotEmpty() })
        assertEquals(listOf("SSGameCoupon.onSSGameCouponRegister(true, gem100)"), nativeCalls("SSGameCoupon."))
        assertEquals("http://coupon.test/done", web.last)
        assertTrue(SSCouponManager.hasCoupon("FREEGEMS1"))
    }

    @Test
    fun couponSchemeActions() {
        SSGameCoupon.setUnityHandler(object : SSGameCoupon.SSGameCouponUnityHandler {
            override fun onCouponRegister(fResult: Boolean, fItem: String) { synchronized(unity) { unity.add("register $fResult $fItem") } }
            override fun onClosed() { synchronized(unity) { unity.add("closed") } }
        })
        SSGameCoupon.showRegisterPageWithTimeZone("coupon_app", "32400")
        val dlg = dialog()
        val web = webView(dlg.window!!.decorView)
        assertEquals("32400", Uri.parse(web.last).getQueryParameter("tz_offset"))
        val check = "sscoupon://?action=check_alreadyused&coupon_code=ABC&yes_next_url=http://c/yes&no_next_url=http://c/no"
        web.go(check)
        assertEquals("http://c/no", web.last)
        web.go("sscoupon://?action=register&status=success&item_id=i1&coupon_code=abc&next_url=http://c/done")
        web.go("sscoupon://?action=register&status=error_expired&next_url=http://c/failed")
        assertTrue(await { synchronized(unity) { unity.size == 2 } })
        assertEquals(listOf("register true i1", "register false "), unity)
        assertEquals("http://c/failed", web.last)
        web.go("$check&again=1")
        assertEquals("http://c/yes", web.last) // the device holds it now
        web.go("$check&again=1") // the same command again within 2 s is ignored
        assertEquals("http://c/yes", web.last)

        web.go("sscoupon://?action=set&enable_backbutton=false&load_url=http://c/form")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("http://c/form", web.last)
        dlg.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(dlg.isShowing)
        web.go("sscoupon://?action=close")
        assertTrue(await { !dlg.isShowing && synchronized(unity) { unity.size == 3 } })
        assertEquals("closed", unity[2])
    }

    @Test
    fun boardOpensOnItsUrlAndCloseReachesTheEngine() {
        SSGameBoard.showBoardPage("guild", "7", "Guild talk", "", true, "Hong", "", null)
        val dlg = dialog()
        val web = webView(dlg.window!!.decorView)
        val url = Uri.parse(web.last)
        assertEquals("board.test", url.host)
        assertEquals("/guild/7/write", url.path)
        assertEquals("Guild talk", url.getQueryParameter("board_title"))
        assertEquals("Hong", url.getQueryParameter("name"))
        assertEquals("android", url.getQueryParameter("os"))
        assertNull(url.getQueryParameter("title")) // empty user fields are left out
        assertNull(url.getQueryParameter("board_uid")) // in the path, not a parameter

        web.go("ssboard://?action=refresh")
        assertTrue(dlg.isShowing)
        web.go("ssboard://?action=close")
        assertTrue(await { nativeCalls("SSGameBoard.").isNotEmpty() })
        assertEquals(listOf("SSGameBoard.onSSGameBoardViewClose()"), nativeCalls("SSGameBoard."))
        assertFalse(dlg.isShowing)
    }

    @Test
    fun couponAndBoardActivitiesTakeTheirConfigFromTheIntentAndCloseThemselves() {
        fun check(cls: Class<out android.app.Activity>, page: String, close: String) {
            val intent = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(cls.name, intent.component!!.className)
            val screen = Robolectric.buildActivity(cls, intent).setup().get()
            val web = webView(screen.window.decorView)
            assertTrue(web.last, web.last.startsWith(page))
            web.go(close)
            assertTrue(screen.isFinishing)
        }
        SSCouponManager.initialize(app, "coupon_app", null)
        SSCouponManager.startSSCouponActivity(activity, 3, SSCouponRequestConfig().setCouponNumber("ABC").setUrl("http://coupon.test/v1/"))
        check(SSCouponActivity::class.java, "http://coupon.test/v1/?", "sscoupon://?action=close")
        SSBoardManager.startSSBoardActivity(activity, 4, SSBoardRequestConfig().setBoardsetUid("guild").setBoardUid("7"))
        check(SSBoardActivity::class.java, "https://forum.example//guild/7?", "ssboard://?action=close")
        // a link that opens the board hands on its parameters, not a base URL of its own
        val link = SSBoardManager.getBoardRequestConfigFromIntent(Intent(Intent.ACTION_VIEW, Uri.parse("game://open?act=board&board_uid=7&url=http://other.test/")))!!
        assertEquals(listOf("7", SSBoardRequestConfig.DEFAULT_URL), listOf(link[SSBoardRequestConfig.BOARD_UID_KEY], link[SSBoardRequestConfig.URL_KEY]))
    }

    @Test
    fun webViewOpensItsActivityOnTheUrl() {
        SSGameWebView.setActivity(activity)
        SSUnityGameWebView.sharedInstance().showWebView("http://pages.test/notice")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SSWebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SSWebViewActivity::class.java, intent).setup().get()
        assertEquals("http://pages.test/notice", webView(page.window.decorView).last)
    }

    @Test
    fun tamagoEventViewRemembersNotTodayAndReportsClose() {
        val proxy = TamagoWebViewProxy.sharedInstance()
        proxy.setActivity(activity)
        proxy.setQueueMessage { activity.runOnUiThread(it) }
        proxy.setUnityCBHandler(SSUnityCBHandler())
        proxy.setUnityListener("Tamago")
        val urls = arrayOf("2", "http://e.test/spring", "http://e.test/more", "1", "http://e.test/notice", "")
        proxy.showWebView(1, urls)
        val dlg = dialog()
        val web = webView(dlg.window!!.decorView)
        assertEquals("http://e.test/spring", web.last)
        dlg.findViewById<View>(R.id.btnCheck)!!.performClick()
        dlg.findViewById<View>(R.id.btnClose)!!.performClick()
        assertEquals("http://e.test/notice", web.last)
        assertEquals(View.GONE, dlg.findViewById<View>(R.id.event_view)!!.visibility)
        dlg.findViewById<View>(R.id.btnNavClose)!!.performClick()
        assertTrue(await { !dlg.isShowing })
        assertEquals(listOf("Tamago", "WebViewClose", ""), UnityPlayer.sentMessages.last().toList())

        proxy.showWebView(2, urls) // today the event is skipped
        assertTrue(await { ShadowDialog.getLatestDialog() != dlg })
        assertEquals("http://e.test/notice", webView(dialog().window!!.decorView).last)
    }
}
