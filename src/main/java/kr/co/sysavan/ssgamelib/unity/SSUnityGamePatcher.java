/*
 * Bridges a Unity game to SSGamePatcher. One lazily created shared instance registers a callback
 * object with the patcher. That object forwards each patcher event to the handler set by
 * setUnityCBHandler, passing the listener name, an event name and a string argument. Most other
 * methods pass straight through to SSGamePatcher. The free-memory query needs setActivity to have
 * been called first.
 */
package kr.co.sysavan.ssgamelib.unity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import kr.co.sysavan.SSGamePatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity Plugin - Patcher
 */
public class SSUnityGamePatcher {

    private static SSUnityGamePatcher mInst = null;

    /**
     * Creates the instance on first call and registers the patcher callbacks only then, so later
     * calls reuse the same callback object.
     */
    public static SSUnityGamePatcher sharedInstance() {
        if (mInst == null) {
            mInst = new SSUnityGamePatcher();
            mInst.initHandler();
        }

        return mInst;
    }

    /**
     * Passed as the first argument of every CallFunc; stays null until setUnityListener is called.
     */
    private String mUnityListener = null;
    private SSUnityCBHandler mUnityCBHandler = null;
    private Activity mAct = null;

    public void setUnityCBHandler(SSUnityCBHandler unityCBHander) {
        this.mUnityCBHandler = unityCBHander;
    }

    public void setUnityListener(String str) {
        this.mUnityListener = str;
    }

    /**
     * Turns on Unity mode and installs the callbacks. Each callback reads the handler and listener
     * fields when the event arrives, so setting them later still takes effect, and events that
     * arrive before a handler is set are dropped.
     */
    void initHandler() {
        SSGamePatcher.setUnityMode(true);
        SSGamePatcher.setUnityHandler(new SSGamePatcher.SSGamePatcherUnityHandler() {

            @Override
            public void onUnityPatchComplete() {
                // A progress value of "100" is sent before the completion event, whatever
                // percentage was reported last.
                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherDownloadStatus", "100");
                }

                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherPatchComplete", "");
                }
            }

            @Override
            public void onUnityNotiDownloadStatus(int recvSize, int total) {
                // Percentage as a float string, e.g. 512 of 2048 bytes gives "25.0". A total of
                // zero or less is replaced by 1 so the division never divides by zero.
                String str = String.valueOf(100.0f * ((float) recvSize / (float) (total > 0 ? total : 1)));
                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherDownloadStatus", str);
                }
            }

            @Override
            public void onUnityFirstTimeAppInstall() {
                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherFirstTimeAppInstall", "");
                }
            }

            @Override
            public void onUnityEventPopupClosed(boolean didAppInstall) {
                // The flag crosses to Unity as the string "1" or "0".
                String str = "0";
                if (didAppInstall) {
                    str = "1";
                }
                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherEventPopupClosed", str);
                }
            }

            @Override
            public void onUnityCheckToBeUpdatedFileUnity(String fileName) {
                if (mUnityCBHandler != null) {
                    mUnityCBHandler.CallFunc(mUnityListener, "OnSSPatcherCheckToBeUpdatedFileUnity", fileName);
                }
            }

        });
    }

    /**
     * Expects JSON with string keys cmsId and appId, and a missing key becomes an empty string.
     * Unparsable JSON is swallowed, so SSGamePatcher.initPatcher is not called at all.
     */
    public void initPatcher(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String cmsId = jsonObject.optString("cmsId", "");
            String appId = jsonObject.optString("appId", "");

            SSGamePatcher.initPatcher(cmsId, appId);
            SSGamePatcher.setUnityMode(true);
        }
        catch (JSONException e) {

        }
    }


    public boolean isPatchFileExist(String relPath) {
        return SSGamePatcher.isPatchFileExist(relPath);
    }

    public String getPatchFilePath(String name) {
        return SSGamePatcher.getPatchFilePath(name);
    }

    public String getTextDataFromUrl(String url) {
        return SSGamePatcher.getTextDataFromUrl(url);
    }

    public String getListConfig() {
        return SSGamePatcher.getListConfig();
    }

    public void showEvents() {
        SSGamePatcher.showEvents();
    }

    public String calcMD5(String path) {
        return SSGamePatcher.calcMD5(path);
    }

    public void setUnityMode(boolean unity) {
        SSGamePatcher.setUnityMode(unity);
    }

    public void resumeCheckToBeUpdatedFile(String fileName) {
        SSGamePatcher.resumeCheckToBeUpdatedFile(fileName);
    }

    public void setActivity(Activity act) {
        this.mAct = act;
    }

    /**
     * Returns available memory above the system's low-memory threshold, clamped at zero. For
     * example, 900 MB available with a 200 MB threshold gives 700 MB, and anything below the
     * threshold gives 0.
     */
    public long HWUtilsGetAvailableMem() {
        ActivityManager activityManager = (ActivityManager) mAct.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        return Math.max(memoryInfo.availMem - memoryInfo.threshold, 0L);
    }





}
