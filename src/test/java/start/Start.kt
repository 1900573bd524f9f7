package start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.system.exitProcess

/** A host example: makes the host's calls, one input line each, and prints what comes back. */
fun interface Host {
    fun run(lines: List<String>)
}

/**
 * `./start <area> <input-file>`: runs the area's host example (`start.<Area>Host`) under
 * Robolectric, the Android host. Blank lines and lines starting with `#` are skipped.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val area = System.getProperty("start.area")
        val lines = File(System.getProperty("start.input")).readLines()
            .map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        // Area `sysavan` loads start.SysavanHost; the class must implement Host and have a
        // no-argument constructor.
        val host = Class.forName("start." + area.replaceFirstChar { it.uppercase() } + "Host")
            .getDeclaredConstructor().newInstance() as Host
        host.run(lines)
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            // Exit code 1 on any failure, so the start script can tell a failed run.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
