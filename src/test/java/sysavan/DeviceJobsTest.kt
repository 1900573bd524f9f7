package sysavan

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.EditText
import kr.co.sysavan.SSGameAppLaunch
import kr.co.sysavan.SSGameImagePicker
import kr.co.sysavan.SSGameKakaoLink
import kr.co.sysavan.SSGameMsgBox
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sspatcher.SSInterProcessDataProvider
import kr.co.sysavan.sspatcher.SSMarket
import kr.co.sysavan.sspatcher.SSSharedAppContext
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.NativeEngine
import start.SysavanDevice
import java.io.File
import java.io.FileNotFoundException

/** Message boxes, image picker, Kakao links, app launch, store links, shared data. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest : SysavanTest() {
    private lateinit var device: SysavanDevice

    @Before
    fun deviceApps() {
        device = SysavanDevice(app) { _, _ -> }
        shadowOf(app).checkActivities(true) // an intent nothing handles fails, as on a device
    }

    private fun install(vararg words: String) = device.app(listOf("install") + words)

    private fun started(): Intent? {
        // Runs work posted to the main looper first, so activity starts made there are seen.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun msgBoxShowsTheButtonsAddedAndReportsThePressedOne() {
        SSGameMsgBox.setActivity(activity)
        SSGameMsgBox.setQueueMessage(NativeEngine.glQueue)
        SSGameMsgBox.reset()
        // Buttons added in this order map to positive, neutral and negative.
        listOf("Yes", "Later", "No").forEach(SSGameMsgBox::addBtn)
        SSGameMsgBox.showMsgBox("Reward", "Claim it?", 7, 1)
        SSGameMsgBox.showMsgBox("Reward", "Claim it?", 7, 1) // the same box again before an answer: not shown twice
        shadowOf(Looper.getMainLooper()).idle()
        val box = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size)
        assertEquals(listOf("Yes", "Later", "No"), listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE)
            .map { box.getButton(it).text.toString() })
        box.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()

        SSGameMsgBox.reset()
        listOf("OK", "Cancel").forEach(SSGameMsgBox::addBtn)
        SSGameMsgBox.showMsgInputBox("Nickname", "Choose one", 8, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val input = ShadowAlertDialog.getLatestAlertDialog()
        input.findViewById<EditText>(R.id.editTextDialogUserInput)!!.setText("Hong")
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // This box is cancelled instead of answered. Its expected report is 99 with empty text.
        SSGameMsgBox.showMsgInputBox("Nickname", "Choose one", 9, 2)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        // Results arrive through the GL queue, so wait for all three.
        assertTrue(await { nativeCalls("SSGameMsgBox.").size == 3 })
        assertEquals(listOf("SSGameMsgBox.onSSGameMsgBoxResult(7, 1)", "SSGameMsgBox.onSSGameMsgInputBoxResult(8, 0, Hong)",
            "SSGameMsgBox.onSSGameMsgInputBoxResult(9, 99, )"), nativeCalls("SSGameMsgBox."))
    }

    @Test
    fun imagePickerWritesThePickedImageToTheFile() {
        // Provides an app that answers the pick intent, so startActivity succeeds.
        install("com.example.gallery", "pick")
        SSSharedAppContext.initialize(app) // as the patcher does at start
        SSGameImagePicker.setActivity(activity)
        SSGameImagePicker.setQueueMessage(NativeEngine.glQueue)
        SSGameImagePicker.setTemporaryPath("picker")
        val dst = File(app.filesDir, "avatar.jpg")
        SSGameImagePicker.pickImageToFile(dst.path, 128)
        val pick = started()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(128, pick.getIntExtra("outputX", 0))
        @Suppress("DEPRECATION")
        File(pick.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(byteArrayOf(1, 2, 3))
        // A request code other than the picker's is refused and reports nothing.
        assertFalse(SSGameImagePicker.onSSGameImagePickerActivityResult(1, Activity.RESULT_OK, null)) // not its request
        assertTrue(SSGameImagePicker.onSSGameImagePickerActivityResult(SSGameImagePicker.REQCODE_IMAGEPICKER, Activity.RESULT_OK, null))
        assertTrue(await { nativeCalls("SSGameImagePicker.").isNotEmpty() })
        assertEquals(listOf("SSGameImagePicker.onSSGameImagePickerResult(${dst.path})"), nativeCalls("SSGameImagePicker."))
        assertEquals(listOf<Byte>(1, 2, 3), dst.readBytes().toList())
    }

    @Test
    fun kakaoLinksStartOnlyWhenTheAppIsInstalled() {
        SSSharedAppContext.initialize(app)
        SSGameKakaoLink.setActivity(activity)
        SSGameKakaoLink.clearMetaDatas()
        SSGameKakaoLink.addMetaData("android", "phone", "market://details?id=game", "game://run")
        assertFalse(SSGameKakaoLink.getIsInstalled())
        SSGameKakaoLink.openAppLink("Tamago", "Come and play", "invite", "42")
        // Without the Kakao app installed, nothing is started.
        assertNull(started())

        install("com.kakao.talk", "scheme=kakaolink")
        assertTrue(SSGameKakaoLink.getIsInstalled())
        SSGameKakaoLink.openAppLink("Tamago", "Come and play", "invite", "42")
        val link = started()!!.data!!
        assertEquals("kakaolink://sendurl", link.toString().substringBefore('?'))
        assertEquals("Come and play", link.getQueryParameter("msg"))
        assertEquals("Tamago", link.getQueryParameter("appname"))
        assertEquals(app.packageName, link.getQueryParameter("appid"))
        // The metadata's execute URL with "invite=42" added as the query.
        assertEquals("game://run?invite=42", JSONArray(link.getQueryParameter("metainfo")).getJSONObject(0).getString("executeurl"))
        SSGameKakaoLink.checkAppLaunchData("game://run?invite=42")
        assertEquals("42", SSGameKakaoLink.getAppLaunchData())

        assertFalse(SSGameKakaoLink.getIsStoryInstalled())
        install("com.kakao.story", "scheme=storylink")
        SSGameKakaoLink.setStoryUrlInfo("Tamago", "A pet game", "http://img.test/icon.png", "website")
        SSGameKakaoLink.openStoryLink("My pet grew up!", "{}")
        val story = started()!!.data!!
        assertEquals("storylink://posting", story.toString().substringBefore('?'))
        assertEquals("My pet grew up!", story.getQueryParameter("post"))
        assertEquals("http://img.test/icon.png", org.json.JSONObject(story.getQueryParameter("urlinfo")!!).getJSONArray("imageurl").getString(0))
    }

    @Test
    fun appLaunchRunsInstalledAppsAndGoesToTheStoreForMissingOnes() {
        SSGameAppLaunch.setApplication(app)
        SSGameAppLaunch.setQueueMessage(NativeEngine.glQueue)
        install("com.example.friend", "scheme=friendgame", "launcher")
        install("com.android.vending", "scheme=market")
        assertEquals("com.example.friend", SSGameAppLaunch.getProperPkgName("", "friendgame"))
        assertFalse(SSGameAppLaunch.isInstalled("com.example.missing", "missinggame"))

        SSGameAppLaunch.runApp("com.example.friend", "")
        assertTrue(await { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals("com.example.friend", started()!!.component!!.packageName)
        // The package is missing, so the app is reached through its URL instead.
        SSGameAppLaunch.runApp("com.example.missing", "friendgame://stage?id=3")
        assertTrue(await { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals("friendgame://stage?id=3", started()!!.dataString)
        SSGameAppLaunch.installApp("googlemarket", "com.example.missing")
        assertTrue(await { shadowOf(app).peekNextStartedActivity() != null })
        // Opens the store page with a referrer parameter added.
        assertEquals("market://details?id=com.example.missing&referrer=utm_source%3Dapp_ssgamelib", started()!!.dataString)
    }

    @Test
    fun storeLinksFallBackToTheWebStoreWhereThereIsOne() {
        // With no store app and no browser, launching fails.
        assertFalse(SSMarket.launchMarket(app, SSMarket.MARKET_AMAZON, "com.example.game", false, true)) // no store, no browser
        install("com.android.browser", "scheme=http")
        assertTrue(SSMarket.launchMarket(app, SSMarket.MARKET_AMAZON, "com.example.game", false, true))
        assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.example.game", started()!!.dataString)
        assertTrue(SSMarket.launchMarket(app, SSMarket.MARKET_AMAZON, "B00GAME", false, true))
        // An id that is not a package name goes in asin= instead of p=.
        assertEquals("http://www.amazon.com/gp/mas/dl/android?asin=B00GAME", started()!!.dataString)
        // This store has no web page, so a browser alone is not enough.
        assertFalse(SSMarket.launchMarket(app, SSMarket.MARKET_NAVER, "com.example.game", false, true)) // no web store
        install("com.android.vending", "scheme=market")
        assertTrue(SSMarket.launchMarket(app, SSMarket.findMarketFromCMSID("game_googlemarket_1"), "com.example.game", false, false))
        assertEquals("market://details?id=com.example.game&referrer=utm_source%3Dapp_ssgamelib", started()!!.dataString)
    }

    @Test
    fun sharedDataProviderAnswersAndTrustsOnlyKnownSignatures() {
        SSInterProcessDataProvider.setSharedValue(app, "nickname", "Hong")
        val base = "content://${app.packageName}.ssipdp/"
        // Each row as "<first column>=<second column>".
        fun rows(uri: String) = app.contentResolver.query(Uri.parse(base + uri), null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) + "=" + c.getString(1) else null }.toList()
        }
        assertEquals(listOf("nickname=Hong"), rows("ss_keyvalue_v1/nickname"))
        assertTrue(rows("ss_keyvalue_v1").containsAll(listOf("nickname=Hong", "SSUDID.ssudid=" + kr.co.sysavan.SSUDID.getSSUDID(app))))
        assertEquals(listOf<String>(), rows("ss_keyvalue_v1/nobody"))

        val save = File(app.filesDir, "save.dat").apply { writeText("level 9") }
        val uri = SSInterProcessDataProvider.setSharedFile(app, save)!!
        val stream = app.contentResolver.openInputStream(uri)!!
        assertEquals("level 9", stream.readBytes().toString(Charsets.UTF_8))
        runCatching { stream.close() } // Robolectric's descriptor can't be closed on Java 17 without --add-opens
        val other = File(app.filesDir, "other.dat").apply { writeText("secret") }
        // A file never registered through setSharedFile is refused.
        assertTrue(runCatching { app.contentResolver.openInputStream(Uri.parse(base + "ss_sharedfile_v1" + other.canonicalPath)) }
            .exceptionOrNull() is FileNotFoundException)

        install("com.example.friend", "ssipdp")
        device.app(listOf("set", "com.example.friend", "level", "42"))
        // Values set by an app whose signature is not trusted never appear in queries.
        assertTrue(SSInterProcessDataProvider.queryAll(app).isEmpty()) // its signature is not one the code trusts
        assertTrue(SSInterProcessDataProvider.queryByKey(app, "level").isEmpty())
    }
}
