package sysavan

import kr.co.sysavan.SSGameContentProxy
import kr.co.sysavan.sspatcher.SSPatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.LocalServer
import start.NativeEngine
import start.SysavanServers

/** Resumable downloads through SSGameContentProxy, as the native engine calls it. */
@RunWith(RobolectricTestRunner::class)
class ContentProxyTest : SysavanTest() {
    /**
     * The first declared method with that name and count, made accessible so private ones can be
     * called. It is invoked on null.
     */
    private fun proxy(name: String, vararg args: Any): Any? =
        SSGameContentProxy::class.java.declaredMethods.first { it.name == name && it.parameterCount == args.size }
            .apply { isAccessible = true }.invoke(null, *args)

    @Test
    fun aCutDownloadResumesWithARangeRequestAndEndsValid() {
        val text = "0123456789abcdefghij"
        SysavanServers.serve(patchFolder("pack.bin" to text))
        SSPatcher.inst().setApplication(app) // the game patches before it downloads content
        val url = LocalServer.base + "/app/files/pack.bin"
        val md5 = SysavanServers.md5(text.toByteArray())
        // Keeps what follows the URL in each native call, e.g. "5, 20, 1".
        fun states() = nativeCalls("SSGameContentProxy").map { it.substringAfter("$url, ").removeSuffix(")") }

        // The first download stops after 5 of the 20 bytes.
        synchronized(SysavanServers.cuts) { SysavanServers.cuts["pack.bin"] = 5 }
        proxy("download", url, md5, true)
        assertTrue(await { states().lastOrNull()?.endsWith(", 6") == true }) // finished, checksum invalid
        // The 5 bytes received stay on disk after the failed checksum.
        assertEquals(5, proxy("getContentSize", url))

        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        proxy("download", url, md5, true)
        assertTrue(await { states().lastOrNull()?.endsWith(", 2") == true }) // finished
        // The first state of the second download shows it starting at byte 5 of 20.
        assertEquals("5, 20, 1", states().first()) // resumed from byte 5 of 20
        assertEquals(text, java.io.File(proxy("getFilePathFromUrl", url) as String).readText())

        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        proxy("download", url, md5, true)
        // With the file already complete and valid, one state is reported and nothing is fetched.
        assertTrue(await { states() == listOf("1, 1, 3") }) // already finished
        assertEquals(true, proxy("deleteFile", url))
        assertEquals(0, proxy("getContentSize", url))
    }

    @Test
    fun aServerThatIgnoresTheRangeSendsTheWholeFileAgainAndItEndsValid() {
        val text = "0123456789abcdefghij"
        // The server answers a resumed request with 200 and all 20 bytes. The file only matches if
        // the 5 bytes kept are not prepended.
        SysavanServers.serve(patchFolder("pack.bin" to text), mapOf("norange" to "pack.bin"))
        SSPatcher.inst().setApplication(app)
        val url = LocalServer.base + "/app/files/pack.bin"
        val md5 = SysavanServers.md5(text.toByteArray())
        fun states() = nativeCalls("SSGameContentProxy").map { it.substringAfter("$url, ").removeSuffix(")") }

        synchronized(SysavanServers.cuts) { SysavanServers.cuts["pack.bin"] = 5 }
        proxy("download", url, md5, true)
        assertTrue(await { states().lastOrNull()?.endsWith(", 6") == true })
        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        proxy("download", url, md5, true)
        assertTrue(await { states().lastOrNull()?.endsWith(", 2") == true })
        assertEquals(text, java.io.File(proxy("getFilePathFromUrl", url) as String).readText())
    }
}
