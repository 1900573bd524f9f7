package kr.co.sysavan.sspush

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import kr.co.sysavan.SSGameLocalPush
import kr.co.sysavan.SSGamePush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.LocalServer
import start.PushRelay
import start.SysavanPushHost
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each read sees the notifications and alarms as they are at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        SysavanPushHost.device(app)
        // Subscriptions persist across tests. They are cleared under the same lock the test reads
        // them with.
        synchronized(PushRelay.subscriptions) { PushRelay.subscriptions.clear() }
        SSGamePush.setApplication(app)
        SSGameLocalPush.setApplication(app)
    }

    private fun await(what: String, condition: () -> Boolean) {
        // A 10 s real-time wait, idling the main looper and sleeping briefly so background work
        // can finish.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * The form last posted for app "mygame" and token "tok-1", or null before any.
     */
    private fun relayForm(): Map<String, String>? = synchronized(PushRelay.subscriptions) { PushRelay.subscriptions["mygame"]?.get("tok-1") }

    /**
     * Builds the message extras from string pairs, the way a received push carries them.
     */
    private fun push(vararg data: Pair<String, String>) =
        SSPushMsgHandler.onMessage(app, Bundle().apply { data.forEach { putString(it.first, it.second) } }, "")

    @Test
    fun registrationPostsTheSubscribeFormAndThePlayerKey() {
        PushRelay.serve()
        SSGamePush.initPushOld("android.app.Activity", "mygame", 0, "server-key")
        SSPush.onNewToken(app, "tok-1")
        await("register") { relayForm() != null }
        val form = relayForm()!!
        assertEquals("register", form["method"])
        assertEquals("active", form["status"])
        assertEquals("1.0", form["appversion"])
        // The device uid posted is the one kept in prefs.
        assertEquals(SSPushPref.getPref(app, SSPushPref.PREF_DEVICEUID), form["deviceuid"])
        // The dirty flag clears once the relay accepts. The default of true makes a flag never
        // written count as dirty.
        await("clean") { !SSPushPref.getPrefBool(app, SSPushPref.PREF_DIRTY, true) }

        // Connecting a player sends an update form with the player key and the user id as topics.
        SSGamePush.setPushConnectWithPlayer("pub-9", "user42")
        await("update") { relayForm()?.get("method") == "update" }
        assertEquals("pub-9", relayForm()!!["playerkey"])
        assertEquals("user42", relayForm()!!["topics"])
    }

    @Test
    fun aRefusedRegistrationStaysDirtyAndIsSentAgain() {
        // Points the relay at a path that refuses, so the first registration fails.
        System.setProperty("sysavan.push.relay.url", LocalServer.base + "/no-relay")
        SSGamePush.initPushOld("android.app.Activity", "mygame", 0, "server-key")
        SSPush.onNewToken(app, "tok-1")
        val before = LocalServer.requests.get()
        // Waits until the refused request reaches the server. The sleep gives the answer time to
        // be handled before the flag is read.
        await("refused") { LocalServer.requests.get() > before }
        Thread.sleep(300)
        // The default of false here means only a flag actually written passes.
        assertTrue(SSPushPref.getPrefBool(app, SSPushPref.PREF_DIRTY, false))

        PushRelay.serve()
        // Calling init again resends the registration left dirty, with no new token.
        SSGamePush.initPushOld("android.app.Activity", "mygame", 0, "server-key")
        await("register again") { relayForm() != null }
    }

    @Test
    fun anIncomingPushIsNotifiedWithItsPictureAndBadge() {
        SSGamePush.initPushOld("android.app.Activity", "mygame", 0, "server-key", 0xff0000ff.toInt())
        val picture = File(app.cacheDir, "banner.png")
        // A 40x20 PNG in the cache dir, whose file URI is passed as img_url.
        FileOutputStream(picture).use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        push("msg_id" to "m1", "msg" to "Energy full", "badge" to "4")
        push("msg_id" to "m2", "msg" to "x", "sspush_json" to """{"title":"Sale","msg":"Today only","img_url":"${picture.toURI()}"}""")

        // Split by title: the "Sale" notification is the picture one and the other is the plain
        // text. Each side must hold exactly one.
        val (pic, text) = notifications.partition { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Sale" }.toList().map { it.single() }
        // A push with no title uses the app name given at init.
        assertEquals("mygame", text.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Energy full", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("Sale", pic.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // With a picture, the JSON msg is shown as the summary text.
        assertEquals("Today only", pic.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
        assertEquals(40, (pic.extras.get(Notification.EXTRA_PICTURE) as Bitmap).width)
        // The push's badge count is broadcast as an int.
        val badge = shadowOf(app).broadcastIntents.last { it.action == SSPush.ACTION_BADGE_COUNT_UPDATE }
        assertEquals(4, badge.getIntExtra("badge_count", -1))
    }

    @Test
    fun pushFiltersDropPausedRepeatedExpiredTooNewAndOtherCountryMessages() {
        SSPush.initPush(app, "sender", "key")
        // While unregistered, incoming pushes are dropped.
        SSGamePush.unregisterPush()
        push("msg_id" to "p", "msg" to "paused")
        SSGamePush.registerPush()
        push("msg_id" to "a", "msg" to "shown")
        // A repeated msg_id is shown only once.
        push("msg_id" to "a", "msg" to "repeated")
        val json = { extra: String -> """{"msg":"filtered",$extra}""" }
        // An expiry date already past drops the message.
        push("msg_id" to "b", "sspush_json" to json(""""expired_date":"20200101""""))
        // A minimum version above the app's "1.0" drops the message.
        push("msg_id" to "c", "sspush_json" to json(""""minimum_appversion":"2.5""""))
        // The device country is US: a list without it, or one excluding it, drops the message, and
        // matching ignores case and spaces.
        push("msg_id" to "d", "sspush_json" to json(""""include_countries":"jp, kr""""))
        push("msg_id" to "e", "sspush_json" to json(""""exclude_countries":"kr,US""""))
        // The expiry format goes down to the second, so tomorrow keeps the message.
        val tomorrow = SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis() + 86400000))
        push("msg_id" to "f", "sspush_json" to """{"msg":"kept","expired_date":"$tomorrow","minimum_appversion":"1.0","include_countries":"kr,us"}""")

        assertEquals(setOf("shown", "kept"), notifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }.toSet())
    }

    @Test
    fun localPushIsScheduledFiresIntoANotificationAndIsCancelled() {
        // Times are yyyyMMddHHmmss, and a time already past is not scheduled, which leaves two
        // alarms.
        SSGameLocalPush.addLocalPush("daily", "20991230120000", "Crops are ready", 0, null)
        SSGameLocalPush.addLocalPush("weekly", "20991231120000", "Boss appeared", 0, null)
        SSGameLocalPush.addLocalPush("past", "20000101000000", "never", 0, null)
        await("two alarms") { alarms.scheduledAlarms.size == 2 }

        // The earliest alarm, "daily", fires first.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm()!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Crops are ready", notifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A fired push leaves the registered list.
        assertEquals(listOf("Boss appeared"), SSLocalPush.getRegisteredLocalPushes(app).map { it.msg })

        SSGameLocalPush.removeLocalPush("weekly")
        // Removing the last pending push cancels its alarm.
        assertNull(alarms.peekNextScheduledAlarm())
        SSGameLocalPush.addLocalPush("again", "20991231120000", "again", 0, null)
        await("alarm") { alarms.scheduledAlarms.size == 1 }
        SSGameLocalPush.removeAllLocalPushes()
        // removeAllLocalPushes both cancels the alarms and clears the list.
        assertTrue(alarms.scheduledAlarms.isEmpty() && SSLocalPush.getRegisteredLocalPushes(app).isEmpty())
    }
}
