package sysavan

import kr.co.sysavan.SSFileHelper
import kr.co.sysavan.sspatcher.SSPatcher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.SysavanServers
import java.io.File
import kr.co.sysavan.sspatcher.SSFileHelper as PatcherFileHelper

/** The two file helpers on real files. */
@RunWith(RobolectricTestRunner::class)
class FileHelperTest : SysavanTest() {
    @Test
    fun fileHelpersWriteReadCopyAndHashRealFiles() {
        val slot1 = SSFileHelper.getPrivateLocalFile("saves/slot1.txt")
        assertTrue(SSFileHelper.writeTextToFile(slot1, "hp=100"))
        val slot2 = File(app.filesDir, "saves/slot2.txt")
        assertTrue(SSFileHelper.copyFile(slot2, slot1))
        assertEquals("hp=100", SSFileHelper.readTextFromFile(slot2))
        assertEquals(SysavanServers.md5("hp=100".toByteArray()), SSFileHelper.getMD5(slot2))

        // The SSPatcher instance is cleared before each test, so the application is set on it
        // again before the patcher's helper resolves a path.
        SSPatcher.inst().setApplication(app)
        val blob = PatcherFileHelper.getPrivateLocalFile("cache/blob.bin")
        // The patcher's helper keeps the subpath as given, folders included, under the app's files
        // dir.
        assertEquals(File(app.filesDir, "cache/blob.bin"), blob)
        assertTrue(PatcherFileHelper.writeBytesToFile(blob, byteArrayOf(1, 2, 3)))
        val copy = File(app.filesDir, "cache/copy.bin")
        assertTrue(PatcherFileHelper.copyFile(copy, blob))
        assertArrayEquals(byteArrayOf(1, 2, 3), PatcherFileHelper.readBytesFromFile(copy))
        // Both helpers must give the same MD5 text for the same file.
        assertEquals(SSFileHelper.getMD5(copy), PatcherFileHelper.getMD5(copy))
    }
}
