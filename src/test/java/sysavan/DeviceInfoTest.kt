package sysavan

import kr.co.sysavan.SSGameUtils
import kr.co.sysavan.SSUDID
import kr.co.sysavan.ssgamelib.unity.SSUnityGameUtils
import kr.co.sysavan.sspatcher.SSInterProcessDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Device, time and app info. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest : SysavanTest() {
    @Test
    fun deviceIdIsStableAndTimeArithmeticIsRight() {
        val id = SSUDID.getSSUDID(app)
        assertTrue(SSUDID.isValidSSUDID(id))
        // Clearing the cached id forces the next call to read it again.
        SSUDID::class.java.getDeclaredField("gUniqueDeviceId").apply { isAccessible = true }.set(null, null)
        assertEquals(id, SSUDID.getSSUDID(app)) // read back from its file
        SSUnityGameUtils.sharedInstance().setActivity(activity)
        assertEquals(id, SSUnityGameUtils.getDeviceID())
        SSUDID.refreshForSharedData(app)
        assertEquals(id, SSInterProcessDataProvider.getSharedValue(app, "SSUDID.ssudid"))

        // 23:59:59 plus 61 s is 00:01:00 the next day, across the year boundary.
        assertEquals("20270101000100", SSGameUtils.getTimeWithDelta("20261231235959", 61))
        // 1 day + 1 h + 1 s = 86,400 + 3,600 + 1 = 90,001 s.
        assertEquals(90001, SSGameUtils.getElapsedTimeInSec("20260101000000", "20260102010001"))
        assertEquals("1.0", SSGameUtils.getAppVersion())
    }
}
