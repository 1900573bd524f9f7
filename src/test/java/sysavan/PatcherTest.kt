package sysavan

import android.app.AlertDialog
import android.os.Looper
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler
import kr.co.sysavan.ssgamelib.unity.SSUnityGamePatcher
import kr.co.sysavan.sspatcher.popup.ImagePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.LocalServer
import start.NativeEngine
import start.SysavanServers
import java.io.File

/** Patching, as the native engine and Unity start it. */
@RunWith(RobolectricTestRunner::class)
class PatcherTest : SysavanTest() {
    /**
     * Patched files sit flat in files dir under an app_files_ prefix. Their slashes become
     * underscores: dir/b.txt is stored as app_files_dir_b.txt.
     */
    private fun patchedFile(name: String) = File(app.filesDir, "app_files_$name")

    @Test
    fun initPatcherDownloadsTheFilesAndReportsToTheEngine() {
        SysavanServers.serve(patchFolder("a.txt" to "alpha", "dir/b.txt" to "beta"))
        // The first argument is the cmsId and the second the appId, as the Unity JSON below names
        // them.
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        // First-time install is reported exactly once, on a run with nothing patched yet.
        assertEquals(listOf("SSGamePatcher.onFirstTimeAppInstall()"), nativeCalls("SSGamePatcher.onFirstTimeAppInstall"))
        // After both files are done, the status is 2 of 2.
        assertTrue(nativeCalls("SSGamePatcher.onNotiDownloadStatus").contains("SSGamePatcher.onNotiDownloadStatus(2, 2)"))
        assertEquals("alpha", patchedFile("a.txt").readText())
        assertEquals("beta", patchedFile("dir_b.txt").readText())
        // The start_app web log is sent on its own thread, so it is awaited separately.
        assertTrue(await { synchronized(SysavanServers.webLogs) { SysavanServers.webLogs.toString() }.contains("start_app") })
    }

    @Test
    fun aSecondPatchDownloadsOnlyWhatChanged() {
        val dir = patchFolder("a.txt" to "alpha", "b.txt" to "beta")
        SysavanServers.serve(dir)
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")
        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })

        File(dir, "b.txt").writeText("beta 2")
        // Earlier calls and requests are cleared so only the second run is checked.
        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        LocalServer.log.clear()
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")
        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        // a.txt is unchanged, so only b.txt is fetched again.
        assertEquals(listOf("GET /app/files/b.txt"), LocalServer.log.filter { it.startsWith("GET /app/files/") })
        assertEquals("beta 2", patchedFile("b.txt").readText())
        // A second run is never a first install.
        assertTrue(nativeCalls("SSGamePatcher.onFirstTimeAppInstall").isEmpty())
    }

    @Test
    fun aFileWhoseMd5DoesNotMatchIsDeleted() {
        // With "corrupt", b.txt is served with a checksum it does not match. The patch still
        // completes without that file.
        SysavanServers.serve(patchFolder("a.txt" to "alpha", "b.txt" to "beta"), mapOf("corrupt" to "b.txt"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        assertTrue(patchedFile("a.txt").exists())
        assertFalse(patchedFile("b.txt").exists())
    }

    @Test
    fun anUnreachableServerOnFirstStartAsksToRetryOrExit() {
        // Nothing answers on this port, so the version check fails on the first start.
        System.setProperty("sysavan.patcher.version.url", "http://127.0.0.1:9/app/version/%s_%s")
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Connection error", shadowOf(dialog).title)
        // Patching does not complete while the retry-or-exit dialog is up.
        assertTrue(nativeCalls("SSGamePatcher.onPatchComplete").isEmpty())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick() // Exit
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aForcedUpdateShowsTheUpdateDialogInsteadOfPatching() {
        // Because force=1 asks for app version 2.0, the patch files are not downloaded.
        SysavanServers.serve(patchFolder("a.txt" to "alpha"), mapOf("appver" to "2.0", "force" to "1", "update_notice" to "Get 2.0"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")

        assertTrue(await { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Get 2.0", shadowOf(dialog).message)
        assertFalse(patchedFile("a.txt").exists())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // Update
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        // Extra query parameters after the package id are not checked.
        assertEquals("market://details?id=${app.packageName}", intent.dataString?.substringBefore('&'))
    }

    @Test
    fun anImageEventOpensItsPageFromItsOkArea() {
        val dir = patchFolder()
        File(dir, "ev.png").outputStream().use {
            // The image is 100 by 80 pixels.
            android.graphics.Bitmap.createBitmap(100, 80, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        SysavanServers.serve(dir, mapOf("event_image" to "ev.png", "event_url" to "https://game.example/ev"))
        SSGamePatcher.initPatcher("googlemarket_1", "com.example.game")
        assertTrue(await { nativeCalls("SSGamePatcher.onPatchComplete").isNotEmpty() })
        SSGamePatcher.showEvents()
        shadowOf(Looper.getMainLooper()).idle()
        val content: android.view.View = activity.window.decorView
        // The popup is searched for through the whole view tree, since its place in the tree is
        // not fixed.
        fun popup(v: android.view.View): ImagePopupView? = v as? ImagePopupView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { popup(g.getChildAt(it)) } }
        val image = popup(content)!!

        fun tap(x: Float, y: Float) {
            // The image matrix maps image pixels to view pixels, and padding is added on top.
            val pt = floatArrayOf(x, y).also { image.imageMatrix.mapPoints(it) }
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
                image.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, pt[0] + image.paddingLeft, pt[1] + image.paddingTop, 0))
        }
        // y=10 is within the top 40 of the image's 80 rows.
        tap(50f, 10f) // the OK area: the image's top half
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://game.example/ev", shadowOf(app).nextStartedActivity.dataString)
        // The tap closes the popup as well as opening the page.
        assertEquals(null, popup(content))
        assertTrue(await { nativeCalls("SSGamePatcher.onEventPopupClosed").isNotEmpty() })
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
        // Unity answers with just b.txt and the MD5 of "beta", so only that file is downloaded.
        patcher.resumeCheckToBeUpdatedFile("""[{"url":"$b","checksum":"${SysavanServers.md5("beta".toByteArray())}"}]""")

        // Completion carries an empty argument, hence the trailing space.
        assertTrue(await { messages().contains("OnSSPatcherPatchComplete ") })
        // One file of one makes 100.0 percent.
        assertTrue(messages().contains("OnSSPatcherDownloadStatus 100.0"))
        assertTrue(patcher.isPatchFileExist(b))
        assertFalse(patchedFile("a.txt").exists())
        // In Unity mode nothing goes to the native engine.
        assertTrue(nativeCalls("SSGamePatcher").isEmpty())
    }

    private fun messages() = synchronized(UnityPlayer.sentMessages) {
        // Each sent message is object, method, argument; only the "Patcher" listener's messages
        // are kept.
        UnityPlayer.sentMessages.filter { it[0] == "Patcher" }.map { it[1] + " " + it[2] }
    }
}
