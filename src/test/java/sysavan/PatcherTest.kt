package sysavan

import android.app.AlertDialog
import android.os.Looper
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler
import kr.co.sysavan.ssgamelib.unity.SSUnityGamePatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.LocalServer
import start.SysavanServers
import java.io.File

/** Job 2: patching, as the native engine and Unity start it. */
@RunWith(RobolectricTestRunner::class)
class PatcherTest : SysavanTest() {
    private fun patchedFile(name: String) = File(app.filesDir, "app_files_$name")

    @Test
    fun initPatcherDownloadsTheFilesAndReportsToTheEngine() {
        SysavanServers.serve(patchFolder("a.txt" to "alpha", "dir/b.txt" to "beta"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        assertEquals(listOf("SSGamePatcher.onFirstTimeAppInstall()"), nativeCalls("SSGamePatcher.onFirstTimeAppInstall"))
        assertTrue(nativeCalls("SSGamePatcher.onNotiDownloadStatus").contains("SSGamePatcher.onNotiDownloadStatus(2, 2)"))
        assertEquals("alpha", patchedFile("a.txt").readText())
        assertEquals("beta", patchedFile("dir_b.txt").readText())
        assertTrue(await { synchronized(SysavanServers.webLogs) { SysavanServers.webLogs.toString() }.contains("start_app") })
    }

    @Test
    fun aFileWhoseMd5DoesNotMatchIsDeleted() {
        SysavanServers.serve(patchFolder("a.txt" to "alpha", "b.txt" to "beta"), mapOf("corrupt" to "b.txt"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        assertTrue(patchedFile("a.txt").exists())
        assertFalse(patchedFile("b.txt").exists())
    }

    @Test
    fun anUnreachableServerOnFirstStartAsksToRetryOrExit() {
        System.setProperty("sysavan.patcher.version.url", "http://127.0.0.1:9/app/version/%s_%s")
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Connection error", shadowOf(dialog).title)
        assertTrue(nativeCalls("SSGamePatcher.onPatchComplete").isEmpty())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // Exit
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateShowsTheUpdateDialogInsteadOfPatching() {
        SysavanServers.serve(patchFolder("a.txt" to "alpha"), mapOf("appver" to "2.0", "force" to "1", "update_notice" to "Get 2.0"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Get 2.0", shadowOf(dialog).message)
        assertFalse(patchedFile("a.txt").exists())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // Update
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=${app.packageName}", intent.dataString?.substringBefore('&'))
    }

    @Test
    fun unityInitPatcherAnswersThroughUnitySendMessage() {
        SysavanServers.serve(patchFolder("a.txt" to "alpha", "b.txt" to "beta"))
        val patcher = SSUnityGamePatcher.sharedInstance()
        patcher.setUnityCBHandler(SSUnityCBHandler())
        patcher.setUnityListener("Patcher")
        patcher.initPatcher("""{"cmsId":"googlemarket_1","appId":"com.example.game"}""")

        assertTrue(await { messages().any { it.startsWith("OnSSPatcherCheckToBeUpdatedFileUnity") } })
        // Unity asks for one of the two files
        val b = "${LocalServer.base}/app/files/b.txt"
        patcher.resumeCheckToBeUpdatedFile("""[{"url":"$b","checksum":"${SysavanServers.md5("beta".toByteArray())}"}]""")

        assertTrue(await { messages().contains("OnSSPatcherPatchComplete ") })
        assertTrue(messages().contains("OnSSPatcherDownloadStatus 100.0"))
        assertTrue(patcher.isPatchFileExist(b))
        assertFalse(patchedFile("a.txt").exists())
        assertTrue(nativeCalls("SSGamePatcher").isEmpty())
    }

    private fun messages() = synchronized(UnityPlayer.sentMessages) {
        UnityPlayer.sentMessages.filter { it[0] == "Patcher" }.map { it[1] + " " + it[2] }
    }
}
