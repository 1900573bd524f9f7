/*
 * Provides one device id per install. The id is cached in memory after the first call and stored
 * as text in a file under the app's private files directory. getSSUDID reads that file and keeps a
 * stored value that passes isValidSSUDID; otherwise it generates a random UUID and writes it back.
 * Paths are resolved through SSFileHelper's static context, which must already be set.
 */
package kr.co.sysavan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 호환되는 UDID 얻기.
 */
public class SSUDID {
    private static final String TAG = "SSUDID";
    /**
     * The pattern is anchored, so the whole string must be at least 4 letters, digits or hyphens.
     * A random UUID string has 36 such characters and passes.
     */
    private static Pattern gUDIDPattern = Pattern.compile("^[0-9A-Za-z-]{4,}?$");
    /**
     * In-memory copy of the id. Once it is set, getSSUDID returns it without touching any files.
     */
    private static String gUniqueDeviceId = null;
    private static final String EXTERNAL_COMMON_PATH = "sysavan/.common";
    private static final String UDID_FILE_NAME_INTERNAL = "sspatcheruid";
    private static final String UDID_FILE_NAME_EXTERNAL = "sspatcheruidnew";
    static final String SHAREDDATA_KEY_UDID = "SSUDID.ssudid";

    /**
     * synchronized so that concurrent first calls cannot each generate and write a different id.
     */
    public static synchronized String getSSUDID(Context ctx) {
        if (!TextUtils.isEmpty(gUniqueDeviceId)) return gUniqueDeviceId;
        boolean shouldWrite = false;

        File rootCommonPathInternal = SSFileHelper.getPrivateLocalFile(EXTERNAL_COMMON_PATH);
        File udidFileInternal = new File(rootCommonPathInternal, UDID_FILE_NAME_INTERNAL);

        File rootCommonPathExternal = SSFileHelper.getSharedExternalFile(EXTERNAL_COMMON_PATH);
        File udidFileExternal = new File(rootCommonPathExternal, UDID_FILE_NAME_EXTERNAL);

        String udid;
        // readTextFromFile returns null for a missing or empty file. That fails validation and
        // leads to a new UUID.
        String readUDID = SSFileHelper.readTextFromFile(udidFileInternal);
        String readUDID2 = null;

        if (isValidSSUDID(readUDID)) {
            udid = readUDID;
        } else if (isValidSSUDID(readUDID2)) {
            udid = readUDID2;
            shouldWrite = true;
        } else {
            udid = UUID.randomUUID().toString();
            shouldWrite = true;
        }
        if (shouldWrite) {
            // Creates sysavan/.common under the files directory before writing. A failed write is
            // only logged, so the id is still cached and returned for this process.
            rootCommonPathInternal.mkdirs();
            if (!SSFileHelper.writeTextToFile(udidFileInternal, udid)) {
                Log.e(TAG, "It's failed to write UDID in internal storage");
            }
        }
        gUniqueDeviceId = udid;

        Log.i("SSUDID", "UDID : "+ udid+" "+readUDID+" "+readUDID2);

        return udid;
    }

    // 다른 패키지가 SSInterProcessDataProvider로 조회할 수 있도록 공유 값에 SSUDID를 기록합니다.
    public static void refreshForSharedData(Context ctx) {
        // Calling getSSUDID here creates and stores the id if none exists yet.
        kr.co.sysavan.sspatcher.SSInterProcessDataProvider.setSharedValue(ctx, SHAREDDATA_KEY_UDID, getSSUDID(ctx));
    }

    // 비어 있지 않고 영숫자와 '-'로만 된 4글자 이상의 문자열인지 검사
    public static boolean isValidSSUDID(String ssudid) {
        if (TextUtils.isEmpty(ssudid))
            return false;
        try {
            return gUDIDPattern.matcher(ssudid).matches();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        }
    }

}
