/*
 * Exposes device and system details, memory and storage checks, the device ID and the app badge
 * count, reading them from android.os.Build, the default Locale and an Activity. A single lazily
 * created shared instance holds that Activity. The static getDeviceID and setBadgeCount reach the
 * Activity through that instance, as does HWUtilsGetAvailableMem, so sharedInstance() and
 * setActivity must both run before any of them is called.
 */
package kr.co.sysavan.ssgamelib.unity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import kr.co.sysavan.SSGameUtils;
import kr.co.sysavan.SSUDID;
import kr.co.sysavan.sspush.SSPush;

public class SSUnityGameUtils {

    private Activity mAct = null;
    public void setActivity(Activity act) { mAct = act; }

    private static SSUnityGameUtils mInst = null;
    public static SSUnityGameUtils sharedInstance() {
        if(mInst == null) {
            mInst = new SSUnityGameUtils();
        }
        return mInst;
    }

    // ========================================
    // Get System Info
    // ========================================
    public String getOSVersion(){
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public String getCountryCode() {
        // Locale.US keeps upper-casing independent of the device language, so "tr" becomes "TR"
        // even under a locale whose case rules map i differently.
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    public String getLanguageCode() {
        return Locale.getDefault().getLanguage().toUpperCase(Locale.US);
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    public String getDeviceModelName() {
        return Build.MODEL;
    }

    public long HWUtilsGetAvailableMem() {
        ActivityManager activityManager = (ActivityManager) mAct.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // Reports only memory above the low-memory threshold, clamped at zero: 500 MB available
        // with a 200 MB threshold gives 300 MB, while 150 MB with 200 MB gives -50 and so 0.
        long availMemByte = memoryInfo.availMem - memoryInfo.threshold;

        return Math.max(availMemByte, 0);
    }

    public static boolean checkFreeSpace(String path, long fileSize) {
        long freeSpace = SSGameUtils.getFreeUsableSpaceSize(new File(path));
        freeSpace -= fileSize;

      // True only when free space strictly exceeds fileSize: 100 bytes free for a 100-byte file
      // leaves 0 and returns false.
      return freeSpace > 0;

    }

    public static String getDeviceID() {

        return SSUDID.getSSUDID(mInst.mAct);

    }

    public static String GetStrTimeZone() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeZone().getID();
    }

    public static void setBadgeCount(int badgeCount) {
        SSPush.setBadgeCount(mInst.mAct, badgeCount);
    }

}
