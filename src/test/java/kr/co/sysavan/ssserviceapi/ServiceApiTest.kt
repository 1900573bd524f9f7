package kr.co.sysavan.ssserviceapi

import android.app.Activity
import android.os.Looper
import kr.co.sysavan.SSGameIServiceAPI
import kr.co.sysavan.sspatcher.SSApi
import kr.co.sysavan.sspatcher.SSAppProperty
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.NativeEngine
import start.ServiceApiServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServiceApiTest {
    /**
     * A new activity for each test instance, given to the API in setUp.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        ServiceApiServer.serve()
        // Clears the server's data so each test starts with no players, meta or events.
        ServiceApiServer.clear()
        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        SSGameIServiceAPI.setActivity(activity)
        SSGameIServiceAPI.setQueueMessage(NativeEngine.glQueue)
        // Logs out any player left over from an earlier test.
        SSGameIServiceAPI.playerLogout()
    }

    /** Makes the engine's call, then waits for the native callback it answers with. */
    private fun native(call: () -> Unit): String {
        // The answer is the first call recorded after this count.
        val before = synchronized(NativeEngine.calls) { NativeEngine.calls.size }
        call()
        val end = System.currentTimeMillis() + 10000
        while (synchronized(NativeEngine.calls) { NativeEngine.calls.size } == before) {
            check(System.currentTimeMillis() < end) { "no native callback" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Takes the first call added, even if more arrived, and drops the class prefix, e.g.
        // "onCounter(true, visits, 1)".
        return synchronized(NativeEngine.calls) { NativeEngine.calls[before] }.substringAfter("SSGameIServiceAPI.")
    }

    private fun register() {
        SSGameIServiceAPI.setPlayer("serial-1", "asia", "hero", """{"level":1}""")
        // A first registration answers (true, true). Registering again answers (true, false).
        assertEquals("onPlayerRegisterToRealm(true, true)", native { SSGameIServiceAPI.playerRegisterToRealm("asia") })
    }

    @Test
    fun theEngineRegistersKeepsMetaCountsAndAppliesEventsThroughTheServer() {
        register()
        assertEquals("onPlayerRegisterToRealm(true, false)", native { SSGameIServiceAPI.playerRegisterToRealm("asia") })
        assertEquals("onPlayerGetMetaByKey(true, 1)", native { SSGameIServiceAPI.playerGetMetaByKey("level") })
        assertEquals("onPlayerSetMetaByKey(true)", native { SSGameIServiceAPI.playerSetMetaByKey("save", """{"gold":7}""") })
        // The extension adds "pet" to the saved object, so {"gold":7} becomes
        // {"gold":7,"pet":"cat"}. The tag "t1" is echoed back.
        assertEquals("""onPlayerSetMetaExtensionByKey(true, {"gold":7,"pet":"cat"}, t1)""",
            native { SSGameIServiceAPI.playerSetMetaExtensionByKey("save", "pet", "cat", "save", "t1") })
        assertEquals("onPlayerClearMetaByKey(true, t2)", native { SSGameIServiceAPI.playerClearMetaByKey("save", "t2") })
        // A cleared key reads back as {}.
        assertEquals("onPlayerGetMetaByKey(true, {})", native { SSGameIServiceAPI.playerGetMetaByKey("save") })
        assertEquals("onCounter(true, visits, 1)", native { SSGameIServiceAPI.counter("visits", true) })
        // Each counter call adds one: 1, then 2.
        assertEquals("onCounter(true, visits, 2)", native { SSGameIServiceAPI.counter("visits", true) })
        ServiceApiServer.addEvent(7, "gift", false)
        // Event 7 was added with false, making it once-only: the first apply counts 1 and a second
        // fails with 0.
        assertEquals("onEventApply(true, 7, 1)", native { SSGameIServiceAPI.eventApply(7) })
        assertEquals("onEventApply(false, 7, 0)", native { SSGameIServiceAPI.eventApply(7) })
        // The applied once-only event is left out of the list.
        assertEquals("onEventList(true, [])", native { SSGameIServiceAPI.eventList(true) })
        assertEquals("onSendPaymentToKakao(true)",
            native { SSGameIServiceAPI.sendPaymentToKakao("rcv", "3300", "0", "Gems", "gem_100", "300", "https://terms") })
        // The amount reaches the server exactly as sent, as the string "3300".
        assertEquals("3300", ServiceApiServer.payments.single()["total_amount"])
    }

    @Test
    fun aUnityGameGetsTheAnswersThroughItsHandler() {
        register()
        val answers = LinkedBlockingQueue<String>()
        // A dynamic proxy records each handler call as "name(args)".
        SSGameIServiceAPI.setUnityHandler(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(SSGameIServiceAPI.SSGameIServiceAPIUnityHandler::class.java)) { _, method, args ->
            answers.add("${method.name}(${args.joinToString()})"); null } as SSGameIServiceAPI.SSGameIServiceAPIUnityHandler)
        try {
            // Waits up to 10 s, idling the main looper. It returns null on timeout, which fails
            // the assertion.
            fun next(): String? {
                val end = System.currentTimeMillis() + 10000
                while (answers.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
                return answers.poll()
            }
            SSGameIServiceAPI.playerGetMetaByKey("level")
            assertEquals("onPlayerGetMetaByKey(true, 1)", next())
            SSGameIServiceAPI.counter("visits", true)
            assertEquals("onCounter(true, visits, 1)", next())
            SSGameIServiceAPI.eventList(true)
            assertEquals("onEventList(true, [])", next())
        } finally {
            // Clears the handler so later tests are not answered through this proxy.
            SSGameIServiceAPI.setUnityHandler(null)
        }
    }

    @Test
    fun connectedPlayersAreFoundByTheirFacebookOrKakaoId() {
        assertEquals("onPlayerRegisterToFacebook(true, true)",
            native { SSGameIServiceAPI.playerRegisterToFacebook("fbapp", "fbtoken", """{"level":5}""", "{}") })
        // The answer carries the value and the key asked for.
        assertEquals("onPlayerGetMetaByFacebookId(true, 5, level)",
            native { SSGameIServiceAPI.playerGetMetaByFacebookId("fbapp", "fbtoken", "level", "{}") })
        assertEquals("onPlayerRegisterToKakao(true, true)",
            native { SSGameIServiceAPI.playerRegisterToKakao("uuid-9", "Minsu", "https://img/x.png", "", "{}") })
        // Kakao registration sets the player name.
        assertEquals("Minsu", SSGameIServiceAPI.getPlayerName())
        // An unknown Kakao id fails with {}.
        assertEquals("onPlayerGetMetaByKakaoId(false, {}, level)",
            native { SSGameIServiceAPI.playerGetMetaByKakaoId("kapp", "uuid-unknown", "level", "{}") })
    }

    @Test
    fun aServerErrorAnswersFailure() {
        register()
        // Every server call fails from here, and failures answer false with {} or 0.
        ServiceApiServer.down = true
        assertEquals("onPlayerGetMetaByKey(false, {})", native { SSGameIServiceAPI.playerGetMetaByKey("level") })
        assertEquals("onCounter(false, visits, 0)", native { SSGameIServiceAPI.counter("visits", false) })
        assertEquals("onEventList(false, {})", native { SSGameIServiceAPI.eventList(true) })
        assertEquals("onPlayerRegisterToRealm(false, false)", native { SSGameIServiceAPI.playerRegisterToRealm("asia") })
        // Server errors do not log the player out.
        assertTrue(SSGameIServiceAPI.isLoggedIn())
    }

    @Test
    fun thePlayerAndTheLocalMetaAreKeptEncrypted() {
        register()
        val privateKey = SSApi.inst().privateKey
        val stored = SSAppProperty.getAppProperty(activity, "ssapi_player", "")
        // The stored player is neither empty nor holds the private key or the name in plain text.
        assertFalse(stored.isEmpty() || stored.contains(privateKey) || stored.contains("hero"))
        // Reloading from storage must give back the same key and name.
        SSApi.inst().setApplication(activity.application) // read back as the next start of the app would
        assertEquals(privateKey, SSApi.inst().privateKey)
        assertEquals("hero", SSGameIServiceAPI.getPlayerName())

        val info = java.util.Hashtable<String, Any>()
        SSGameIServiceAPI.setEncryptVal("save", """{"gold":7}""", info)
        // The stored value hides the JSON, yet decrypts back to it.
        assertFalse(info["save"].toString().contains("gold"))
        assertEquals("""{"gold":7}""", SSGameIServiceAPI.getDecryptVal("save", info))
        // Fetching meta also keeps it locally, so it reads back as "1".
        native { SSGameIServiceAPI.playerGetMetaByKey("level") }
        assertEquals("1", SSGameIServiceAPI.playerGetLocalMetaByKey("level"))

        SSGameIServiceAPI.playerLogout()
        assertFalse(SSGameIServiceAPI.isLoggedIn())
    }

    @Test
    fun counterAndEventApisAnswerTheirListenersDirectly() {
        register()
        // Keys of the registered player, used to call the lower-level APIs directly.
        val player = ServiceApiServer.players.single().let { SSSApiPlayer(it.publicKey, it.privateKey, it.realm) }
        ServiceApiServer.addEvent(8, "invite", true)
        ServiceApiServer.addEvent(9, "once", false)
        val answers = LinkedBlockingQueue<String>()
        fun next() = answers.poll(10, TimeUnit.SECONDS)

        // The detail set answers with the value it stored, 5.
        SSSApiCounter.inst().counterDetailSet("likes", 5, "Likes", null) { ok, name, re -> answers.add("$ok $name ${re?.getInt("value")}") }
        assertEquals("true likes 5", next())
        SSSApiCounter.inst().counterDetailGet("likes") { ok, name, re -> answers.add("$ok $name ${re?.getString("title")}") }
        assertEquals("true likes Likes", next())
        SSSApiEvent.inst().eventApplyByEventId(player, 9) { ok, n -> answers.add("$ok $n") }
        assertEquals("true 1", next())
        SSSApiEvent.inst().recommendEventApply(player, 8, player.publicKey, null) { ok, n -> answers.add("$ok $n") }
        assertEquals("true 1", next())
        SSSApiEvent.inst().eventCheck(player, 8) { ok, n -> answers.add("$ok $n") }
        assertEquals("true 1", next())
        // Only the event ids are compared.
        SSSApiEvent.inst().eventList(player, true) { ok, events: JSONArray? -> answers.add("$ok ${(0 until events!!.length()).map { events.getJSONObject(it).getInt("id") }}") }
        assertEquals("true [8]", next()) // the once-only event 9 is applied already: left out
        SSSApiEvent.inst().eventApplyByEventId(player, 99) { ok, n -> answers.add("$ok $n") }
        // An unknown event fails with 0.
        assertEquals("false 0", next())
    }
}
