package sysavan

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import android.os.Looper
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.SSGameContentProxy
import kr.co.sysavan.SSGamePatcher
import kr.co.sysavan.SSGameUtils
import kr.co.sysavan.sspatcher.SSSharedAppContext
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.NativeEngine
import start.SysavanServers
import java.io.File

/**
 * Base of the sysavan tests: a fresh game (app, activity, engine glue) for each test. The library keeps
 * process-wide singletons and caches, as in an app process; Robolectric keeps them between tests,
 * so they are cleared here.
 */
abstract class SysavanTest {
    lateinit var app: Application
    lateinit var activity: Activity

    @Before
    fun freshGame() {
        SysavanServers.install() // before SSGamePatcher loads: it reads the web-log URL once
        // These static caches and instances are nulled so the next use builds them for this test's
        // app.
        for ((cls, field) in listOf(
            "kr.co.sysavan.sspatcher.SSPatcher" to "mInst",
            "kr.co.sysavan.sspatcher.SSWebLog" to "gInst",
            "kr.co.sysavan.sspatcher.SSFileHelper" to "sCachedPrivateLocalFilesDir",
            "kr.co.sysavan.sspatcher.SSFileHelper" to "sCachedPrivateExternalFilesDir",
            "kr.co.sysavan.SSFileHelper" to "sCachedPrivateLocalFilesDir",
            "kr.co.sysavan.SSFileHelper" to "sCachedPrivateExternalFilesDir",
            "kr.co.sysavan.SSUDID" to "gUniqueDeviceId",
            "kr.co.sysavan.ssgamelib.unity.SSUnityGamePatcher" to "mInst",
            "kr.co.sysavan.ssgamelib.unity.SSUnityGameUtils" to "mInst",
        )) {
            // The fields are static, so no instance is passed to set().
            Class.forName(cls).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        // SSSharedAppContext is a ContextWrapper. Clearing its base context leaves it unattached,
        // ready to take this test's app.
        ContextWrapper::class.java.getDeclaredField("mBase").apply { isAccessible = true }
            .set(SSSharedAppContext.sharedInstance(), null)
        // A Unity test turns Unity mode on, so it is switched off for the native tests.
        SSGamePatcher::class.java.getDeclaredField("mUnityMode").apply { isAccessible = true }.set(null, false)
        synchronized(NativeEngine.calls) { NativeEngine.calls.clear() }
        NativeEngine.checkToBeUpdatedFileAnswer = null
        synchronized(UnityPlayer.sentMessages) { UnityPlayer.sentMessages.clear() }
        synchronized(SysavanServers.webLogs) { SysavanServers.webLogs.clear() }

        app = RuntimeEnvironment.getApplication()
        // setup() runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = activity
        SSGameUtils.setApplication(app)
        SSGameUtils.setActivity(activity)
        SSGamePatcher.setApplication(app)
        SSGamePatcher.setActivity(activity)
        // Engine callbacks are recorded in NativeEngine.calls through this queue.
        SSGamePatcher.setQueueMessage(NativeEngine.glQueue)
        SSGameContentProxy.setApplication(app)
        SSGameContentProxy.setQueueMessage(NativeEngine.glQueue)
    }

    /** Runs the main looper until [done] holds (at most [timeoutMs]). */
    fun await(timeoutMs: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // This runs the tasks posted to the main thread. Background threads keep working
            // during the sleep.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // Callers assert on this result, so a timeout fails their test.
        return false
    }

    fun nativeCalls(prefix: String) = synchronized(NativeEngine.calls) { NativeEngine.calls.filter { it.startsWith(prefix) } }

    /** A folder of patch files for the patch server stand-in. */
    fun patchFolder(vararg files: Pair<String, String>): File {
        // The folder is emptied first so that files from an earlier test are not served.
        val dir = File(app.cacheDir, "patch-src").apply { deleteRecursively(); mkdirs() }
        // Nested names such as dir/b.txt need their parent folder created.
        for ((name, text) in files) File(dir, name).apply { parentFile!!.mkdirs() }.writeText(text)
        return dir
    }
}
