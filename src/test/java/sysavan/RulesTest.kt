package sysavan

import kr.co.sysavan.sspatcher.LiteFileDownloadManager
import kr.co.sysavan.sspatcher.SSCrypto
import kr.co.sysavan.sspatcher.SSNetworkThreadExecutor
import kr.co.sysavan.sspatcher.SSWebLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.LocalServer
import start.SysavanServers
import java.util.concurrent.atomic.AtomicInteger

/** The rules the jobs rest on: crypto, the web-log queue, download retries. */
@RunWith(RobolectricTestRunner::class)
class RulesTest : SysavanTest() {
    @Test
    fun cryptoRoundTripsAndNeedsTheKey() {
        val crypto = SSCrypto()
        val enc = crypto.encryptText("udid-1", "coupon:ABC")
        assertEquals("coupon:ABC", crypto.decryptText("udid-1", enc))
        // A fresh IV each time means equal texts never give equal ciphertext.
        assertNotEquals(enc, crypto.encryptText("udid-1", "coupon:ABC")) // a fresh IV each time
        // The wrong key may either throw or yield other text, and both are accepted.
        assertTrue(runCatching { crypto.decryptText("udid-2", enc) }.getOrNull() != "coupon:ABC")

        val legacy = SSCrypto.LegacySimpleCrypto.encrypt("seed", "{\"meta\":1}")
        // The legacy cipher is deterministic: the same seed and text give the same uppercase hex.
        assertEquals(legacy, SSCrypto.LegacySimpleCrypto.encrypt("seed", "{\"meta\":1}"))
        assertTrue(legacy.matches(Regex("[0-9A-F]+")))
        assertEquals("{\"meta\":1}", SSCrypto.LegacySimpleCrypto.decrypt("seed", legacy))
    }

    private fun received() = synchronized(SysavanServers.webLogs) {
        SysavanServers.webLogs.flatMap { body -> (0 until body.getJSONArray("logs").length()).map { body.getJSONArray("logs").getJSONObject(it).optString("event") } }
    }

    @Test
    fun webLogQueuesUntilTheCountAndKeepsWhatFailedToSend() {
        val log = SSWebLog.inst()
        log.setDefaultInfo(app, "googlemarket_1", "com.example.game", null)
        // The queue is sent once it holds three events.
        log.setActionLogCntPerOnce(3)
        // This path answers 404, so the send fails.
        log.setServerUrl(LocalServer.base + "/nowhere") // answers 404
        log.addEventLog("a", "k", "1")
        log.addEventLog("b")
        val before = LocalServer.requests.get()
        log.sendLogToServer()
        assertTrue(await { LocalServer.requests.get() > before })
        // The grace period ensures the failed batch is not delivered late.
        Thread.sleep(200)
        assertTrue(received().isEmpty())

        log.setServerUrl(LocalServer.base + "/q.php")
        // The third event reaches the count, and it goes out with a and b, which were kept from
        // the failed send.
        log.addEventLog("c")
        assertTrue(await { received() == listOf("a", "b", "c") })
        assertEquals("1", SysavanServers.webLogs[0].getJSONArray("logs").getJSONObject(0).getString("k"))
        assertEquals("googlemarket_1", SysavanServers.webLogs[0].getString("cms_id"))
    }

    @Test
    fun downloadsRetryServerErrorsButNotMissingFiles() {
        val hits = AtomicInteger()
        LocalServer.route("/flaky") { ex ->
            if (hits.incrementAndGet() < 3) LocalServer.reply(ex, 503, "busy") else LocalServer.reply(ex, 200, "ok")
        }
        fun fetch(path: String, retries: Int): Triple<Int, Boolean, String?> {
            var result: Triple<Int, Boolean, String?>? = null
            val dm = LiteFileDownloadManager(LocalServer.base + path)
            dm.setRetryCount(retries)
            // The body text is read while the listener runs.
            dm.setOnDownloadCompleteListener { code, success, _ -> result = Triple(code, success, dm.httpText) }
            dm.execute(SSNetworkThreadExecutor.inst())
            assertTrue(await { result != null })
            return result!!
        }
        // Three retries allow two 503 answers before the 200.
        assertEquals(Triple(200, true, "ok"), fetch("/flaky", 3))
        assertEquals(3, hits.get())
        val missing = fetch("/app/files/none", 3)
        // A missing file reports its 404 as a failure.
        assertEquals(404, missing.first)
        assertFalse(missing.second)
    }
}
