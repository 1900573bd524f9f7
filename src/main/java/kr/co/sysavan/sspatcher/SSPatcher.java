/*
 * Runs a startup patch sequence and the event popups that follow it. commandDispatcher posts each
 * PatchState step to a Handler on the main looper, and each step dispatches the next. The steps
 * fetch a version JSON, then a list JSON, let a listener fill a DownloadList, then download and
 * MD5-check the files, and finish with update, notice and completion callbacks. All progress lives
 * in this singleton's fields: the latest and previous configs, the DownloadList and the progress
 * dialog. setApplication must come before setConfig and startPatch, and a parent activity must be
 * set before any dialog or event overlay is shown.
 */
package kr.co.sysavan.sspatcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.popup.ImagePopupView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 패치 작업을 실제로 진행하는 Singleton 클래스.
 */
public class SSPatcher {

    /**
     * Used as the log tag and also as the name of the private SharedPreferences file opened by
     * getSharedPreferences.
     */
    static final String TAG = "sspatcher";

    //=========================================================================================
    // member and property
    //=========================================================================================
    private static SSPatcher mInst;

    // 버전 정보와 리스트 정보를 기록하기 위한 것들.
    private final String VersionConfigLocalFileName = "version.json";

    /**
     * Built by setConfigWithVariant, which overwrites any value set earlier through setVersionUrl.
     * startPatch refuses to run while this is null.
     */
    private String mVersionUrl = null;

    // 작업의 상태 관련
    private PatchState mCurrState = PatchState.StateNone;

    // 외부에서 설정한 정보들
    private Application mApplication = null;
    /**
     * Owner of every dialog and of the event overlay. requestKillProcess finishes it and sets this
     * to null.
     */
    private Activity mParentActivity = null;
    private String mCmsId = null;
    private String mAppStoreId = null;

    // 작업을 담당한다.
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 버전 admin 관련.
    // 마지막에 받았다고 확인된 버전 정보.
    private VersionConfig mLatestVerConfig = null;

    // list 데이터는 버전에서 특정 URL을 가르킨다거나, 버전에 직접 삽입바아가져올 수 있다.
    private ListConfig mPrevListConfig = null; // 이전 리스트
    /**
     * Set by StateDownloadList, or reloaded from disk by StateEnd and
     * loadLastestVerConfigsAndListConfigForSafe. Its data string is handed to the check listeners
     * as the new list.
     */
    private ListConfig mLatestListConfig = null; // 최신으로 받은 것.

    private OnPatchCompleteListener mPatchCompleteListener = null;
    private OnCheckToBeUpdatedFileListener mCheckToBeUpdatedFileListener = null;
    private OnFirstTimeAppInstallListener mFirstTimeAppInstallListener = null;
    private OnDownloadStatusListener mDownloadStatusListener = null;
    private OnCustomCheckEventListener mCustomCheckEventListener = null;
    private OnEventPopupClosedListener mEventPopupClosedListener = null;
    /**
     * Unlike the main-thread listener, this one is not followed by a dispatch in StateDiffList.
     * The chain waits for a later call such as resumeOnCheckToBeUpdatedFileByGLThread.
     */
    private OnCheckToBeUpdatedFileByGLThreadListener mCheckToBeUpdatedFileByGLThreadListener = null;

    // 검사해서 다운로드 해야할, 리스트. GL스레드로 옮겨간다.
    private DownloadList mDownloadList = null;

    // 체크섬을 사용할것인가 여부.
    private boolean mChecksumEnabled = true;

    // 업데이트창 보여줄것인가 여부.
    private boolean mShowSplashWindow = true;

    // 업데이트 창
    private ProgressDialog mUpdateDialog = null;

    /**
     * Version name parsed as a double in setConfigWithVariant. It is compared with the server's
     * app version after both are scaled by 1000 and truncated to int, so 1.5 becomes 1500.
     */
    private double mLocalAppVersion = 0;

    /**
     * Created in setApplication. Event.isAvailable and updateData reach it through getSSPatcherDB,
     * so events cannot be checked before setApplication.
     */
    private SSPatcherDBHelper mDB = null;
    /**
     * When false, StateEnd shows a retry-or-exit dialog if no version config could be fetched or
     * read from disk.
     */
    private boolean mStartableWithoutVersionInfo = false;
    /**
     * When true, StateEnd runs processDefaultOnPatchComplete, whose false result suppresses the
     * completion listener.
     */
    private boolean mProcessDefaultOnPatchComplete = true;

    /**
     * Reflects the last processDefaultOnPatchComplete run. It is true after a forced-update or
     * notice dialog and false after the optional update dialog; startPatch clears it.
     */
    public boolean isShownPopup() {
        return shownPopup;
    }

    private boolean shownPopup = false;
    private SplashWindowType mSplashWindowType = SplashWindowType.ProgressBarType;

    /**
     * Only has effect on API level 14 and up. StateCheckFileAndDownload then uses a fresh
     * SSThreadExecutor for the file downloads and shuts it down when the last one completes.
     */
    private boolean mBoostDownloadMode = true;

    private OnCheckToBeUpdatedFileUnityListener mCheckToBeUpdatedFileUnityListener = null;

    /**
     * Routes StateDiffList to the OnCheckToBeUpdatedFileUnityListener instead of the GL-thread or
     * main-thread listeners.
     */
    private boolean mUnityMode = false;


    /**
     * Loaded or first recorded by initFirstLaunchedTimeMillis. Event.isAvailable measures a 6-hour
     * window from it in kids-for-family mode.
     */
    private long mFirstLaunchedTimeMillis = 0L;
    /**
     * When set, Event.isAvailable hides events whose url leaves the app until 6 hours after the
     * first launch.
     */
    private boolean mIsKidsForFamilyMode = false;


    //=========================================================================================
    // constructor and basic handling
    //=========================================================================================
    private SSPatcher() {
        // startPatch stamps this time again each time a patch starts.
        mPatchStartTime = System.currentTimeMillis();
    }

    /**
     * Lazily creates the single instance on the first call. Every Event method also goes through
     * this to reach the database and the application.
     */
    public static SSPatcher inst() {
        if(mInst == null) {
            mInst = new SSPatcher();
        }
        return mInst;
    }

    /**
     * 최신 버전 설정을 얻어오기 위한 함수.
     *
     * @return
     */
    public final VersionConfig getVersionConfig() {
        // Null until StateDownloadVersion, StateEnd or loadLastestVerConfigsAndListConfigForSafe
        // has read a version JSON. It is also null when the JSON failed to parse.
        return mLatestVerConfig;
    }

    /**
     * 최신 리스트 설정을 얻어오기 위한 함수.
     *
     * @return
     */
    public final ListConfig getListConfig() {
        // May still be null, or hold an empty list with ver -1, when the list was neither up to
        // date on disk nor downloaded.
        return mLatestListConfig;
    }

    /**
     * 스플래시 도중에 윈도우를 보여줄것인가 여부를 설성합니다.
     * 기본값은 보여줌입니다.
     */
    public void setShowSplashWindow(Boolean v) {
        // Read in StateBegin. When false, no ProgressDialog is created, so the progress updates do
        // nothing.
        mShowSplashWindow = v;
    }


    public void setSplashWindowType(SplashWindowType type) {
        // Only ProgressBarType gets progress updates. SpinType shows an indeterminate message
        // only.
        mSplashWindowType = type;
    }

    /**
     * 체크섬 사용여부를 설정합니다.
     */
    public void setChecksumEnabled(Boolean v) {
        // Affects only the list-file check in StateDownloadList, where an existing file is then
        // trusted without MD5. Downloaded files are always MD5-checked.
        mChecksumEnabled = v;
    }

    /**
     * 패치 콜백을 받을 Activity를 설정합니다.
     */
    public void setParentActivity(Activity v) {
        mParentActivity = v;
    }

    /**
     * 실제 패치를 수행하는 Application을 설정합니다.
     */
    public void setApplication(Application v) {
        // Must run before the other setters. It provides the context that SSSharedAppContext hands
        // to Event.isAvailable, and it creates the history database.
        mApplication = v;
        SSSharedAppContext.initialize(mApplication);

        mDB = new SSPatcherDBHelper(mApplication);
    }

    /**
     * 버전 정보가 담긴 json의 주소를 입력합니다.
     */
    public void setVersionUrl(String v) {
        // setConfigWithVariant rebuilds the URL, so call this after setConfig if a custom URL is
        // wanted.
        mVersionUrl = v;
    }

    public final String getVersionUrl() {
        return mVersionUrl;
    }

    /**
     * CMS ID를 설정합니다.
     * 이 함수를 호출하기 전에 setApplication()를 호출해서 Application 객체를 알려야합니다.
     */
    public void setConfig(String cmsId, String appStoreId) {
        // Same as setConfigWithVariant with a null variant.
        setConfigWithVariant(cmsId, appStoreId, null);
    }

    /**
     * CMS ID를 설정합니다.
     * 이 함수를 호출하기 전에 setApplication()를 호출해서 Application 객체를 알려야합니다.
     */
    public void setConfigWithVariant(String cmsId, String appStoreId, String variant) {
        // Stores the IDs, configures SSWebLog, parses the app version and builds the version URL.
        // mApplication must already be set, because the package manager is read from it.
        SSLog.d(TAG, String.format("CMSID:%s", cmsId));
        mCmsId = cmsId;
        mAppStoreId = appStoreId;
        SSWebLog.inst().setDefaultInfo(mApplication, mCmsId, mAppStoreId, variant);

        // Falls back to "0.0" when the package info cannot be found, which leaves mLocalAppVersion
        // at 0.
        String appVersionStr;
        try {
            appVersionStr = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SSLog.e(TAG, e.getMessage());
            appVersionStr = "0.0";
        }

        // A plain "1.5" parses directly. "1.2.3" or "1,2" throw and leave 0.0 for the second
        // attempt below.
        try {
            mLocalAppVersion = Double.valueOf(appVersionStr);
        } catch (NumberFormatException e) {
            mLocalAppVersion = 0.0;
        }

        // A second attempt that turns commas into dots and folds every dot after the first into
        // the fraction. It only applies when at least two dots are found and the first is not at
        // index 0.
        if(mLocalAppVersion == 0.0) {
            String tmpStr;
            try {
                tmpStr = appVersionStr.replace(",", ".");
                int firstDotIndex = tmpStr.indexOf(".");
                int lastDotIndex = tmpStr.lastIndexOf(".");
                if(firstDotIndex > 0 &&
                   lastDotIndex > 0 &&
                   firstDotIndex != lastDotIndex) {

                    // Example: "1.2.3" becomes "1" + "." + "23", which is 1.23. "1,2" becomes
                    // "1.2", which has one dot only, so the value stays 0.0.
                    mLocalAppVersion = Double.valueOf(tmpStr.substring(0, firstDotIndex) + "." + tmpStr.substring(firstDotIndex).replace(".", ""));
                }
            } catch (Exception e) {
            }
        }

        // The format comes from the system property sysavan.patcher.version.url, with a built-in
        // default. It is filled with the CMS ID and the SSWebLog variant, and "unknown" is passed
        // to getVariant as its fallback.
        mVersionUrl = String.format(System.getProperty("sysavan.patcher.version.url", "http://fs.patcher.example/app/version/%s_%s"), cmsId, SSWebLog.inst().getVariant("unknown"));
    }

    /**
     * 버전 정보를 제대로 받아오지 못한 경우에도 시작할 수 있도록 할것인가 여부를 설정합니다.
     * 기본값은 false입니다.
     */
    public void setStartableWithoutVersionInfo(boolean v) {
        // Checked only in StateEnd's failure branch.
        mStartableWithoutVersionInfo = v;
    }

    /**
     * 패치가 완료되면 자동으로 처리되는 기본 기능을 처리할것인지 여부를 설정합니다.
     * 기본적으로 버전 체크, 공지 등을 처리합니다.
     */
    public void setProcessDefaultOnPatchComplete(boolean v) {
        // Disable this when the host wants to show its own update and notice dialogs. The
        // completion listener is then always called when a version config exists.
        mProcessDefaultOnPatchComplete = v;
    }

    /**
     * 파일 업데이트 체크 리스너를 설정합니다.
     */
    public void setOnCheckToBeUpdatedFileListener(OnCheckToBeUpdatedFileListener v) {
        mCheckToBeUpdatedFileListener = v;
    }

    /**
     * 작업 완료 리스너를 설정합니다.
     */
    public void setOnPatchCompleteListener(OnPatchCompleteListener v) {
        mPatchCompleteListener = v;
    }

    /**
     * See mCheckToBeUpdatedFileByGLThreadListener: after onCheck has filled the list, the host
     * must resume the chain itself.
     */
    public void setOnCheckToBeUpdatedFileByGLThreadListener(OnCheckToBeUpdatedFileByGLThreadListener v) {
        mCheckToBeUpdatedFileByGLThreadListener = v;
    }


    /**
     * 첫번째 설치시 리스너를 설정합니다.
     */
    public void setOnFirstTimeAppInstallListener(OnFirstTimeAppInstallListener v) {
        mFirstTimeAppInstallListener = v;
    }

    /**
     * 다운로드 중인 상황에서 프로그레스바 처리를 하기 위한 콜백.
     */
    public void setOnDownloadStatusListener(OnDownloadStatusListener v) {
        mDownloadStatusListener = v;
    }

    /**
     * 패치시 이벤트 처리도 특수한 경우의 처리를 처리하기 위한 핸들러.
     */
    public void setOnCustomCheckEventListener(OnCustomCheckEventListener v) {
        mCustomCheckEventListener = v;
    }

    /**
     * 패치시 이벤트 팝업창을 닫을때 호출.
     */
    public void setOnEventPopupClosedListener(OnEventPopupClosedListener v) {
        mEventPopupClosedListener = v;
    }

    /**
     * 작업 중간에 비동기로 돌려야하는 코드가 있어서 나눈다.
     */
    public void resumeOnCheckToBeUpdatedFileByGLThread() {
        // Second half of StateDiffList for the GL-thread path, called once the listener has filled
        // mDownloadList. It queues the popup image of each image event, then starts the downloads.
        // Like the main-thread path, it requires mLatestVerConfig to be loaded. Duplicate url and
        // path pairs are dropped by addDownloadElement.
        if(mLatestVerConfig.eventList != null) {
            for (Event e : mLatestVerConfig.eventList) {
                if(e.dialog.type == EventDialogType.Image) {
                    if(e.dialog.imageUrl != null && e.dialog.imageLocalPath != null && e.dialog.imageChecksum != null) {
                        mDownloadList.addDownloadElement(e.dialog.imageUrl, e.dialog.imageChecksum, e.dialog.imageLocalPath, true);
                    }
                }
            }
        }

        // Continues the chain at the point the main-thread path reaches on its own.
        commandDispatcher(PatchState.StateCheckFileAndDownload);
    }


    //=========================================================================================
    // network status
    //=========================================================================================
    public NetworkMode getNetworkMode() {
        // Delegates to the static form with the Application. setApplication must have run.
        return getNetworkMode(mApplication);
    }

    /**
     * Classifies the active network. Wi-Fi gives Wifi, a mobile network with a known subtype gives
     * ThreeG whatever its generation, and everything else gives None. Airplane is never returned
     * here.
     */
    public static NetworkMode getNetworkMode(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) {
            return NetworkMode.None;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork == null) {
            return NetworkMode.None;
        }

        int type = activeNetwork.getType();
        int subtype = activeNetwork.getSubtype();

        // Checked before the mobile branch, so an active Wi-Fi connection always reports Wifi.
        if(type == ConnectivityManager.TYPE_WIFI) {
            return NetworkMode.Wifi;
        }
        else if(type == ConnectivityManager.TYPE_MOBILE && subtype != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
            // NETWORK_TYPE_UNKNOWN on a mobile network falls through to None.
            return NetworkMode.ThreeG;
        }
        else {
            return NetworkMode.None;
        }
    }

    /**
     * StateCheckNetwork uses this to skip straight to StateEnd when offline.
     */
    public boolean isNetworkAvailable() {
        return isNetworkAvailable(mApplication);
    }

    /**
     * True only when the platform reports an active network that is connected. A missing
     * connectivity service or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null) {
            return false;
        }

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork == null) {
            return false;
        }

        return activeNetwork.isConnected();
    }

    //=========================================================================================
    // Event
    //=========================================================================================
    class LocalizedJSONObject {
        /**
         * Wraps a JSONObject so that every lookup first tries the key suffixed with the device
         * language, then the plain key. With language "ko", "notice.ko" wins over "notice" when
         * both exist.
         */
        private JSONObject mJO;
        private String mLangCode;

        /**
         * langCode is the lowercase device language from getVersionInfoFromJSon, and nested
         * objects inherit it.
         */
        public LocalizedJSONObject(JSONObject jo, String langCode) {
            mJO = jo;
            mLangCode = langCode;
        }

        /**
         * When neither the localized key nor the plain key exists, the JSONObject.get on the plain
         * key throws JSONException.
         */
        public Object get(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.get(fullName);
            else
                return mJO.get(name);
        }

        public boolean getBoolean(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getBoolean(fullName);
            else
                return mJO.getBoolean(name);
        }

        public double getDouble(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getDouble(fullName);
            else
                return mJO.getDouble(name);
        }

        public int getInt(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getInt(fullName);
            else
                return mJO.getInt(name);
        }

        public JSONArray getJSONArray(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getJSONArray(fullName);
            else
                return mJO.getJSONArray(name);
        }

        /**
         * Throws JSONException when neither key holds an object. getVersionInfoFromJSon relies on
         * this for required sections, so a missing section fails the whole parse.
         */
        public LocalizedJSONObject getJSONObject(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return new LocalizedJSONObject(mJO.getJSONObject(fullName), mLangCode);
            else
                return new LocalizedJSONObject(mJO.getJSONObject(name), mLangCode);
        }

        public long getLong(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getLong(fullName);
            else
                return mJO.getLong(name);
        }

        public String getString(String name) throws JSONException {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.getString(fullName);
            else
                return mJO.getString(name);
        }

        /**
         * Lookups in the opt family never throw. Each falls back to the plain key, then to the
         * given default.
         */
        public Object opt(String name) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.opt(fullName);
            else
                return mJO.opt(name);
        }

        public boolean optBoolean(String name, boolean fallback) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optBoolean(fullName, fallback);
            else
                return mJO.optBoolean(name, fallback);
        }

        public double optDouble(String name, double fallback) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optDouble(fullName, fallback);
            else
                return mJO.optDouble(name, fallback);
        }

        public int optInt(String name, int fallback) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optInt(fullName, fallback);
            else
                return mJO.optInt(name, fallback);
        }

        public long optLong(String name, long fallback) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optLong(fullName, fallback);
            else
                return mJO.optLong(name, fallback);
        }

        public String optString(String name, String fallback) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optString(fullName, fallback);
            else
                return mJO.optString(name, fallback);
        }

        public JSONArray optJSONArray(String name) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return mJO.optJSONArray(fullName);
            else
                return mJO.optJSONArray(name);
        }

        /**
         * Unlike the other opt methods, this returns null when neither key exists. Callers such as
         * the condition parsing test for null.
         */
        public LocalizedJSONObject optJSONObject(String name) {
            String fullName = String.format("%s.%s", name, mLangCode);
            if(mJO.has(fullName))
                return new LocalizedJSONObject(mJO.optJSONObject(fullName), mLangCode);
            else if(mJO.has(name))
                return new LocalizedJSONObject(mJO.optJSONObject(name), mLangCode);
            else
                return null;
        }
    }

    /**
     * Parses a version JSON into a VersionConfig, keeping only events that match the device's time
     * zone and language. Any JSONException from a required field, including inside one event,
     * makes the whole result null. StateDownloadVersion treats a null result as a failed fetch.
     */
    private VersionConfig getVersionInfoFromJSon(String jsonStr) {
        VersionConfig result = new VersionConfig();
        // For example "ko" or "en". The same code selects localized keys and matches each event's
        // language array.
        String langCode = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
        // Offset in seconds, without daylight saving. UTC+9 gives 32400, which is the value an
        // event's timezone array must contain.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 1000;

        try {
            JSONObject jo = new JSONObject(jsonStr);
            LocalizedJSONObject rootLocalizedJO = new LocalizedJSONObject(jo, langCode);

            // -1 marks a missing version. StateDownloadVersion keeps the local config in that
            // case, and 0 ends the patch after saving.
            result.ver = rootLocalizedJO.optInt(VersionConfig.FieldVersion, -1);
            result.notice = rootLocalizedJO.optString(VersionConfig.FieldNotice, "");

            LocalizedJSONObject localizedJO;
            // This and the app_info lookup below are required. If either section is missing, the
            // method returns null.
            localizedJO = rootLocalizedJO.getJSONObject(VersionConfig.FieldListData);
            if(localizedJO != null) {
                result.listDataUrl = localizedJO.optString(VersionConfig.FieldUrl, "");
                result.listDataHash = localizedJO.optString(VersionConfig.FieldChecksum, "");
                result.listDataLocalPath = localizedJO.optString(VersionConfig.FieldLocalPath, "");
            }

            localizedJO = rootLocalizedJO.getJSONObject(VersionConfig.FieldAppInfo);
            result.appInfoNotice = localizedJO.optString(VersionConfig.FieldNotice, "");
            result.appInfoVer = localizedJO.optDouble(VersionConfig.FieldVersion, -1.0);
            // force_update counts as true only when it equals 1. Any other number, or no value,
            // means false.
            result.appInfoforceUpdate = (localizedJO.optInt(VersionConfig.FieldForceUpdate, 0) == 1) ? true : false;
            result.appInfoUpdateUrl = localizedJO.optString(VersionConfig.FieldUpdateUrl, "");
            result.appInfoActionLogCntPerOnce = localizedJO.optInt(VersionConfig.FieldActionLogCntPerOnce, 0);

            JSONArray eventJa;
            // A missing event array leaves eventList null, which makes checkEventsInternal return
            // false at once.
            eventJa = rootLocalizedJO.optJSONArray(VersionConfig.FieldEvent);
            result.eventList = null;

            if(eventJa != null ) {
                result.eventList = new ArrayList<Event>();
                for(int i=0; i<eventJa.length(); ++i) {
                    LocalizedJSONObject eventJO = new LocalizedJSONObject(eventJa.getJSONObject(i), langCode);
                    Event e = new Event();

                    JSONArray timeZoneJA = eventJO.optJSONArray(Event.FieldTimeZone);
                    JSONArray languageJA = eventJO.optJSONArray(Event.FieldLanguage);

                    // An event is kept only when both tests pass, so the count must reach 2. A
                    // missing timezone or language array counts as a match.
                    int timezoneAndLangMatchCount = 0;

                    // Example: timezone [32400, 0] matches a device at UTC+9. Only one entry has
                    // to match.
                    if(timeZoneJA == null) {
                        timezoneAndLangMatchCount++;
                    } else {
                        for(int k=0; k<timeZoneJA.length(); ++k) {
                            if(timeZoneJA.getInt(k) == rawOffset) {
                                timezoneAndLangMatchCount++;
                                break;
                            }
                        }
                    }

                    // Language codes are compared case-insensitively, so "KO" matches "ko".
                    if(languageJA == null) {
                        timezoneAndLangMatchCount++;
                    } else {
                        for(int k=0; k<languageJA.length(); ++k) {
                            if(languageJA.getString(k).compareToIgnoreCase(langCode) == 0) {
                                timezoneAndLangMatchCount++;
                                break;
                            }
                        }
                    }

                    // Events that fail the locale filter are left out, so later lookups by event
                    // id only see events for this device.
                    if(timezoneAndLangMatchCount == 2) {
                        e = new Event();
                        e.eventId = eventJO.getString(Event.FieldEventId);
                        e.startDate = eventJO.getString(Event.FieldStartDate);
                        e.endDate = eventJO.getString(Event.FieldEndDate);
                        e.url = eventJO.optString(Event.FieldUrl, "");
                        e.urlInApp = eventJO.optBoolean(Event.FieldUrlInApp, false);

                        // Defaults mean no install check, install state "not", no launch of the
                        // installed app, and both paid and free users.
                        e.conditionCheckScheme = null;
                        e.conditionCheckSchemeInstalled = "not";
                        e.conditionRunInstalledApp = false;
                        e.conditionPaid = "both";

                        // Each condition field is optional inside the condition object. Absent
                        // fields keep the defaults set just above.
                        LocalizedJSONObject conditionJO = eventJO.optJSONObject(Event.FieldCondition);
                        if(conditionJO != null) {
                            e.conditionCheckScheme = conditionJO.optString(Event.FieldCondition_CheckScheme, null);
                            e.conditionCheckSchemeInstalled = conditionJO.optString(Event.FieldCondition_CheckSchemeInstalled, "not");
                            e.conditionRunInstalledApp = conditionJO.optBoolean(Event.FieldCondition_RunInstalledApp, false);
                            e.conditionPaid = conditionJO.optString(Event.FieldCondition_Paid, "both");
                        }

                        LocalizedJSONObject eventDialogJO = eventJO.getJSONObject(Event.FieldDialog);
                        String dialogType = eventDialogJO.getString(Event.FieldDialogType);
                        e.dialog = new EventDialog();
                        // Any dialog type other than "image", compared without case, is parsed as
                        // an alert.
                        if(dialogType.compareToIgnoreCase(Event.FieldDialogTypeImage) == 0) {
                            e.dialog.type = EventDialogType.Image;
                            LocalizedJSONObject imageJO = eventDialogJO.getJSONObject(Event.FieldDialogTypeImage);
                            e.dialog.imageLocalPath = imageJO.getString(VersionConfig.FieldLocalPath);
                            e.dialog.imageChecksum = imageJO.getString(VersionConfig.FieldChecksum);
                            e.dialog.imageUrl = imageJO.getString(VersionConfig.FieldUrl);

                            JSONArray okRectJA = eventDialogJO.optJSONArray(Event.FieldDialogOkRect);
                            JSONArray closeRectJA = eventDialogJO.getJSONArray(Event.FieldDialogCloseRect);

                            if(okRectJA != null) {
                                // The arrays hold x, y, width and height. [10, 20, 100, 50]
                                // becomes Rect(10, 20, 110, 70). The ok rectangle is optional.
                                e.dialog.imageOk = new Rect(okRectJA.getInt(0), okRectJA.getInt(1), okRectJA.getInt(0) + okRectJA.getInt(2), okRectJA.getInt(1) + okRectJA.getInt(3));
                            }
                            // close_rect is required for image events, so leaving it out fails the
                            // whole version parse.
                            e.dialog.imageClose = new Rect(closeRectJA.getInt(0), closeRectJA.getInt(1), closeRectJA.getInt(0) + closeRectJA.getInt(2), closeRectJA.getInt(1) + closeRectJA.getInt(3));

                        } else {
                            // Alerts need title, message and close_btn. ok_btn may be empty, and
                            // then createTextPopupDialog adds no positive button.
                            e.dialog.type = EventDialogType.Alert;
                            e.dialog.title = eventDialogJO.getString(Event.FieldTitle);
                            e.dialog.message = eventDialogJO.getString(Event.FieldMessage);
                            e.dialog.okBtn = eventDialogJO.optString(Event.FieldokBtn, "");
                            e.dialog.closeBtn = eventDialogJO.getString(Event.FieldCloseBtn);
                        }

                        // An expose type matching none of the three names leaves exposeType null.
                        LocalizedJSONObject exposeJO = eventJO.getJSONObject(Event.FieldExpose);
                        String exposeType = exposeJO.getString(Event.FieldExposeType);
                        if(exposeType.compareToIgnoreCase(Event.FieldExposeTypePeriod) == 0) {
                            e.exposeType = EventExposeType.Period;
                        } else if(exposeType.compareToIgnoreCase(Event.FieldExposeTypeTimes) == 0) {
                            e.exposeType = EventExposeType.Times;
                        } else if(exposeType.compareToIgnoreCase(Event.FieldExposeTypeUntilOk) == 0) {
                            e.exposeType = EventExposeType.UntilOk;
                        }

                        // Meaning depends on the type: hours for Period and the show count for
                        // Times. onShow reads it, and UntilOk does not use it.
                        e.exposeValue = exposeJO.getInt(Event.FieldExposeValue);

                        result.eventList.add(e);
                    }
                }
            }

        } catch (JSONException e) {
            // Any JSONException discards everything parsed so far. StateDownloadVersion treats the
            // null result as a failed fetch.
            result = null;
        }

        return result;
    }

    /**
     * Removes the current overlay and gives focus back to the view that held it before the overlay
     * was shown. The previous view is kept in the overlay's tag. rootLayout is used only when the
     * overlay has no parent.
     */
    public void hideEventDialog(ViewGroup rootLayout) {
        if(mEventDialog != null) {
            // 이벤트창을 띄우기 전에 포커스를 가지고 있던 뷰로 포커스를 되돌린다.
            Object obj = mEventDialog.getTag();
            // The tag is the activity's current focus at show time, and it may be null.
            if(obj != null && obj instanceof View) {
                View v = (View)obj;
                try {
                    v.requestFocus();
                } catch (Throwable t) {
                    Log.e(TAG, "", t);
                }
            }

            // The overlay is hidden and emptied before being removed, so its image view and click
            // areas do not outlive it.
            mEventDialog.setVisibility(View.GONE);
            mEventDialog.removeAllViews();
            // The overlay's own parent is preferred, because the root passed in may differ from
            // the one it was added to.
            final ViewGroup vg = (ViewGroup)mEventDialog.getParent();
            if(vg != null)
                vg.removeView(mEventDialog);
            else
                rootLayout.removeView(mEventDialog);
        }
        // Cleared even when no overlay was shown, so calling this again is harmless.
        mEventDialog = null;
    }

    /**
     * Uses the activity's decor root and honors each event's history and exposure rules, since
     * forceShow is false.
     */
    public boolean checkEvents() {
        return checkEvents(null);
    }

    public boolean checkEvents(ViewGroup rootLayout) {
        return checkEventsInternal(rootLayout, false);
    }

    /** 이벤트 노출 기록을 지운다. */
    public void resetEventHistory() {
        // Does nothing until setApplication has created the helper. Afterwards every history row
        // is deleted, so each event becomes available again, subject to its date window and
        // conditions.
        if (mDB == null) {
            return;
        }

        SQLiteDatabase db = mDB.getWritableDatabase();
        db.delete(SSPatcherDBHelper.getEventHistoryDBName(), null, null);
        db.close();
    }



    /**
     * Returns the first available event without showing it or writing history. A pending linked
     * popup replaces the list and forces availability. mLatestVerConfig and its eventList must be
     * non-null.
     */
    public Event getEventToShow(boolean forceShow) {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<Event> events = mLatestVerConfig.eventList;
        // Also clears the linked-popup app properties when it finds a match, so a later
        // checkEvents will not see the same linked event again.
        Event linkedPopupEvent = getLinkedPopupEvent(currentTimeMillis);
        if (linkedPopupEvent != null) {
            events = new ArrayList<>(1);
            events.add(linkedPopupEvent);
            forceShow = true;
        }

        int eventsSize = events.size();
        for(int i=0; i<eventsSize; ++i) {
            Event event = events.get(i);
            // Order follows the version JSON, so the first event that passes wins.
            if(!event.isAvailable(currentTimeMillis, forceShow))
                continue;

            return event;
        }

        return null;
    }

    /** event check implementation.
     *  update db if needed, and show a event pop up dialog.
     */
    private RelativeLayout mEventDialog = null;
    /**
     * Shows at most one event: a text AlertDialog, or a full-screen overlay with a centered image.
     * It returns true when something was shown or when a custom listener skipped with that value.
     * Image events whose file is not on disk are skipped in favor of the next one.
     */
    public boolean checkEventsInternal(ViewGroup inRootLayout, boolean forceShow) {
        ViewGroup rootLayout = inRootLayout;
        // With no version config or no events, nothing is shown and no listener is called.
        if(mLatestVerConfig == null) return false;
        if(mLatestVerConfig.eventList == null) return false;

        // Needs mParentActivity. The decor view's root is used as the container for the overlay.
        if(inRootLayout == null)
            rootLayout = (ViewGroup)mParentActivity.getWindow().getDecorView().getRootView();

        // Any overlay still open is removed before the custom hook runs or a new popup is added.
        hideEventDialog(rootLayout);

        // The host can take over event handling. By setting outSkipSSPatcherEvent it makes this
        // method return outCheckEventReturnValueIfSkipped. An exception in the hook is logged and
        // normal checking continues.
        if(mCustomCheckEventListener != null) {
            try {
                CustomCheckEventParams params = new CustomCheckEventParams();
                params.inActivity = mParentActivity;
                params.inRootLayout = rootLayout;

                mCustomCheckEventListener.onCustomCheckEvent(params);
                if(params.outSkipSSPatcherEvent) {
                    return params.outCheckEventReturnValueIfSkipped;
                }

            } catch (Throwable t) {
                SSLog.e(TAG, "", t);
            }
        }

        // A linked popup, found by its id prefix in the app properties, replaces the list and
        // bypasses history and exposure rules.
        ArrayList<Event> events = mLatestVerConfig.eventList;
        Event linkedPopupEvent = getLinkedPopupEvent(System.currentTimeMillis());
        if(linkedPopupEvent != null) {
            events = new ArrayList<>(1);
            events.add(linkedPopupEvent);
            forceShow = true;
        }

        // Linked popups are shown without writing exposure history. Only normal events count
        // toward Times, Period and UntilOk.
        final boolean autoLog = (linkedPopupEvent == null);

        long currentTimeMillis = System.currentTimeMillis();
        for(final Event e : events) {
            // isAvailable may replace e.url with the condition scheme, so the ok handlers below
            // read the url only after this call.
            if(!e.isAvailable(currentTimeMillis, forceShow))
                continue;

            // Alert events are shown as platform dialogs. Their button and cancel callbacks report
            // back through mEventPopupClosedListener.
            if(e.dialog.type == EventDialogType.Alert) {
                createTextPopupDialog(e).show();
                e.onShow(autoLog);
            } else {
                final ImagePopupView imageView = createImagePopupView(e);
                // createImagePopupView returns null when the image has not been downloaded yet, so
                // the loop moves on to the next event.
                if(imageView == null)
                    continue;

                View.OnClickListener eventOkClickListener = null;
                // An image event without ok_rect has no ok area. Then only the close area and the
                // back key dismiss it.
                if(e.dialog.imageOk != null) {
                    final String url = e.url;
                    final ViewGroup parent = rootLayout;
                    eventOkClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            e.onClickOk();
                            hideEventDialog(parent);
                            if(mEventPopupClosedListener != null)
                                mEventPopupClosedListener.onClosed(true);

                            // Market detail URLs get a referrer appended before the ACTION_VIEW
                            // intent starts. FLAG_ACTIVITY_NEW_TASK is required because the
                            // Application context starts it.
                            String updatedURL = urlWithUTMFromEvent(mApplication, url, e);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updatedURL));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mApplication.startActivity(intent);
                        }
                    };
                }

                View.OnClickListener eventCloseClickListener = null;
                // Always set for parsed image events, because close_rect is required in
                // getVersionInfoFromJSon.
                if(e.dialog.imageClose != null) {
                    final ViewGroup parent = rootLayout;
                    eventCloseClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            e.onClose();
                            hideEventDialog(parent);
                            if(mEventPopupClosedListener != null)
                                mEventPopupClosedListener.onClosed(false);
                        }
                    };
                }

                if(eventOkClickListener != null) {
                    imageView.addClickArea(e.dialog.imageOk, eventOkClickListener);
                }

                if(eventCloseClickListener != null) {
                    imageView.addClickArea(e.dialog.imageClose, eventCloseClickListener);
                }

                // Captured before the overlay takes focus, so hideEventDialog can give focus back.
                View focusedView = mParentActivity.getCurrentFocus();

                mEventDialog = new RelativeLayout(mParentActivity);
                // Alpha 175 of 255, so the app stays dimly visible behind the popup.
                mEventDialog.setBackgroundColor(Color.argb(175, 0, 0, 0));
                // The cast requires the ImagePopupView to carry RelativeLayout.LayoutParams. The
                // rule then centers it within the overlay.
                RelativeLayout.LayoutParams lpImageView = (RelativeLayout.LayoutParams)imageView.getLayoutParams();

                lpImageView.addRule(RelativeLayout.CENTER_IN_PARENT);
                mEventDialog.addView(imageView, lpImageView);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Covers the whole root, so the overlay sits above the app content.
                rootLayout.addView(mEventDialog, lp);

                // The overlay must hold focus to receive the back key through its OnKeyListener.
                mEventDialog.setFocusableInTouchMode(true);
                mEventDialog.setFocusable(true);
                mEventDialog.requestFocus();

                // 닫을 때 포커스를 되돌려 주기 위해 이전 포커스 뷰를 기억한다.
                mEventDialog.setTag(focusedView);

                // 팝업 바깥쪽 터치가 아래쪽 뷰로 전달되지 않도록 클릭을 소비한다.
                mEventDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                final ViewGroup parent = rootLayout; // final for inner function

                // The back key closes the popup as a close press. Acting on ACTION_UP only keeps
                // one key press from closing twice.
                mEventDialog.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if(keyCode == KeyEvent.KEYCODE_BACK) {
                            if(event.getAction() == KeyEvent.ACTION_UP) {
                                e.onClose();
                                hideEventDialog(parent);
                                if(mEventPopupClosedListener != null)
                                    mEventPopupClosedListener.onClosed(false);
                            }
                            // Back events are consumed on both down and up, so the activity never
                            // sees the back key while the popup is open.
                            return true;
                        }
                        return false;
                    }
                });


                // Writes the exposure history for normal events only, since autoLog is false for
                // linked popups.
                e.onShow(autoLog);
            }

            // Only the first available event is shown on each call.
            return true;
        }

        return false;
    }

    /**
     * Looks up a one-shot "linked" popup named by an id prefix stored in app properties. When one
     * is found, both properties are cleared and a LinkedEvent copy is returned.
     */
    private Event getLinkedPopupEvent(long currentTimeMillis) {
        String eventIdPrefix = SSAppProperty.getAppProperty(mApplication, APP_PROPERTY_LINKED_POPUP_EVENT_ID_PREFIX, "").trim();
        if(TextUtils.isEmpty(eventIdPrefix))
            return null;

        // A missing expiry reads as "0". Any positive current time exceeds it, so a prefix set
        // without an expiry is cleared and ignored.
        String expiredMillisStr = SSAppProperty.getAppProperty(mApplication, APP_PROPERTY_LINKED_POPUP_EVENT_EXPIRED_TIME, "0").trim();
        // If parsing fails, this stays at Long.MAX_VALUE and the link never expires.
        long expiredMillis = Long.MAX_VALUE;
        try {
            expiredMillis = Long.parseLong(expiredMillisStr);
        } catch (NumberFormatException e) {
            SSLog.e(TAG, "", e);
        }

        // Expired links are cleared so later calls skip the lookup.
        if (currentTimeMillis > expiredMillis) {
            LinkedEvent.unset();
            return null;
        }

        ArrayList<Event> events = mLatestVerConfig.eventList;
        for (Event e : events) {
            // Prefix match: with prefix "spring", an event id "spring_01" qualifies. The first
            // match in list order wins.
            if(e != null && e.eventId != null && e.eventId.startsWith(eventIdPrefix)) {
                LinkedEvent.unset();
                return new LinkedEvent(e);
            }
        }

        return null;
    }

    /**
     * For a market details URI that has no referrer yet, appends a referrer built from UTM source,
     * medium "evtpopup" and campaign set to the event id, URI-encoded. Other URLs come back
     * unchanged.
     */
    static String urlWithUTMFromEvent(Context context, String url, Event e) {
        if(!url.contains("referrer=") && url.startsWith("market://details?id=")) {
            SSMarket.UTMParams p = new SSMarket.UTMParams();
            p.utmSource = SSMarket.UTMParams.getUtmSourceFromPackageName(context);
            p.utmMedium = "evtpopup";
            p.utmCampaign = e.eventId;
            url += "&referrer=" + android.net.Uri.encode(SSMarket.UTMParams.getAsReferrerValue(context, p));
        }
        return url;
    }

    /**
     * Builds an AlertDialog for an alert event. OK, close and cancel each log through the event
     * and notify mEventPopupClosedListener. OK also opens the event URL in a new task.
     */
    public Dialog createTextPopupDialog(final Event e) {
        final String url = e.url;

        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        builder.setMessage(e.dialog.message);
        builder.setTitle(e.dialog.title);

        // A blank ok_btn leaves out the positive button, so the dialog can only be closed or
        // cancelled.
        if(TextUtils.isEmpty(e.dialog.okBtn) == false) {
            builder.setPositiveButton(e.dialog.okBtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    e.onClickOk();
                    if (mEventPopupClosedListener != null)
                        mEventPopupClosedListener.onClosed(true);

                    String updatedURL = urlWithUTMFromEvent(mApplication, url, e);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updatedURL));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mApplication.startActivity(intent);
                }
            });
        }

        // close_btn is required at parse time, but a blank value still leaves out the negative
        // button.
        if(TextUtils.isEmpty(e.dialog.closeBtn) == false) {
            builder.setNegativeButton(e.dialog.closeBtn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SSLog.d(TAG, "close");
                    e.onClose();
                    if (mEventPopupClosedListener != null)
                        mEventPopupClosedListener.onClosed(false);
                }
            });
        }

        // Back-key or outside-touch cancel is treated as a close.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SSLog.d(TAG, "cancel");
                e.onClose();
                if (mEventPopupClosedListener != null)
                    mEventPopupClosedListener.onClosed(false);
            }
        });

        return builder.create();
    }

    /**
     * Returns null when the image file has not been downloaded or decoding throws. Callers treat
     * null as "not ready yet".
     */
    public ImagePopupView createImagePopupView(final Event e) {
        File imageLocalFile = SSFileHelper.getPrivateLocalFile(e.dialog.imageLocalPath);
        if(imageLocalFile.exists() == false)
            return null;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(imageLocalFile.getAbsolutePath());
        } catch (Throwable t) {
            SSLog.e(TAG, "", t);
            return null;
        }

        return new ImagePopupView(mParentActivity, bm);
    }

    /**
     * Returns list JSON text either from a downloaded buffer or from the list file named by
     * mLatestVerConfig.listDataLocalPath. A leading byte-order mark is removed so JSONObject can
     * parse the text.
     */
    public String readListDataFromFile(byte[] buf) {
        String listData = null;
        if(buf != null) {
            // Uses the platform default charset, which is UTF-8 on Android.
            listData = new String(buf);
        } else {
            File listDataLocalFile = SSFileHelper.getPrivateLocalFile(mLatestVerConfig.listDataLocalPath);
            listData = SSFileHelper.readTextFromFile(listDataLocalFile);
        }

        if(TextUtils.isEmpty(listData) == false) {
            // UTF-8 BOM 제거.
            char ch = listData.charAt(0);
            // U+FEFF at index 0 is the UTF-8 BOM as decoded. Only one leading mark is removed.
            if(ch == '\uFEFF') {
                listData = listData.substring(1);
            }
        }

        return listData;
    }




    //=========================================================================================
    // process
    //=========================================================================================

    public void commandDispatcher(PatchState state) {
        // Every step runs in a Runnable posted to the main looper and ends by dispatching the next
        // step. The order is Begin, CheckAirplainMode, CheckNetwork, DownloadVersion,
        // DownloadList, DiffList, CheckFileAndDownload, End. Failures and early exits jump
        // straight to StateEnd.
        switch(state) {
            case StateBegin:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mShowSplashWindow) {
                            if(mSplashWindowType == SplashWindowType.SpinType) {
                                // Spinner style: a message only, no progress values.
                                mUpdateDialog = new ProgressDialog(mParentActivity);
                                mUpdateDialog.setMessage(mApplication.getString(R.string.sspatcher_check_update));
                            } else if(mSplashWindowType == SplashWindowType.ProgressBarType) {
                                // Horizontal bar style. It starts at 0 of 1, moves to 1 when the
                                // list is checked, then tracks file counts in
                                // changeProgressBarStatus.
                                mUpdateDialog = new ProgressDialog(mParentActivity);
                                mUpdateDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                mUpdateDialog.setMax(1);
                                mUpdateDialog.setProgress(0);
                                mUpdateDialog.setMessage(mApplication.getString(R.string.sspatcher_check_update));
                            }

                            // mParentActivity must be set before startPatch, because the dialog is
                            // built on it.
                            mUpdateDialog.setCanceledOnTouchOutside(false);
                            mUpdateDialog.show();
                        }

                        commandDispatcher(PatchState.StateCheckAirplainMode);
                    }
                });

                break;

            // No airplane check is made here. This step only forwards to the network check.
            case StateCheckAirplainMode:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        commandDispatcher(PatchState.StateCheckNetwork);
                    }
                });
                break;

            case StateCheckNetwork:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Offline starts go straight to StateEnd, which falls back to the version
                        // and list files already on disk.
                        if(isNetworkAvailable() == false) {
                            commandDispatcher(PatchState.StateEnd);
                            return;
                        }

                        commandDispatcher(PatchState.StateDownloadVersion);
                    }
                });
                break;

            case StateDownloadVersion:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 일단 현재 버전을 읽어오고.
                        File verLocalFile = SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName);
                        // The local copy is loaded first, so mLatestVerConfig holds the last saved
                        // config while the server request runs.
                        String versionStr = SSFileHelper.readTextFromFile(verLocalFile);
                        VersionConfig localVerConfig = null;
                        if(TextUtils.isEmpty(versionStr) == false) {
                            localVerConfig = getVersionInfoFromJSon(versionStr);
                        } else {
                            // A missing or empty version file is treated as the first run after
                            // install.
                            if(mFirstTimeAppInstallListener != null)
                                mFirstTimeAppInstallListener.onFirstTime();
                        }
                        // An unparsable local file leaves this null.
                        mLatestVerConfig = localVerConfig;

                        // 서버에서 버전 텍스트를 가져온다.
                        final LiteFileDownloadManager dm = new LiteFileDownloadManager(mVersionUrl);
                        SSLog.d(TAG, String.format("StateDownLoadVersion:%s", mVersionUrl));
                        dm.setOnDownloadCompleteListener(new LiteFileDownloadManager.OnDownloadCompleteListener() {
                            @Override
                            public void onComplete(int statusCode, Boolean success, Boolean cancelled) {
                                // A cancelled or failed request clears the config, so StateEnd
                                // reloads the saved file from disk.
                                if(cancelled || success == false) {
                                    mLatestVerConfig = null;
                                    commandDispatcher(PatchState.StateEnd);
                                    return;
                                }

                                // 기타 설정값은 읽어올 필요가 없음.
                                if(success && statusCode == 200) {
                                    String jsonStr = dm.getHttpText();

                                    VersionConfig serverVersionConfig = null;
                                    serverVersionConfig = getVersionInfoFromJSon(jsonStr);

                                    if(serverVersionConfig == null) {
                                        commandDispatcher(PatchState.StateEnd);
                                        return;
                                    }

                                    // A server config without a version keeps the local config and
                                    // ends without saving.
                                    if(serverVersionConfig.ver != -1) {
                                        mLatestVerConfig = serverVersionConfig;
                                        // 파일로 저장.
                                        File verLocalFile = SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName);
                                        SSFileHelper.writeTextToFile(verLocalFile, jsonStr);

                                        // Version 0 is saved but stops the patch before any list
                                        // or file work.
                                        if(serverVersionConfig.ver == 0) {
                                            commandDispatcher(PatchState.StateEnd);
                                            return;
                                        }

                                        // Versions are compared as truncated thousandths. With a
                                        // local 1.5 and a server 1.6, 1500 < 1600, so the list is
                                        // skipped and StateEnd's update dialog follows.
                                        int appVersionInt = (int)(mLocalAppVersion * 1000.0d);
                                        int downloadVersionInt = (int)(serverVersionConfig.appInfoVer * 1000.0d);

                                        // 앱 버전이 서버의 앱 버전보다 낮으면 리스트를 받지 않는다.
                                        if (appVersionInt >= downloadVersionInt) {
                                            commandDispatcher(PatchState.StateDownloadList);
                                            return;
                                        } else {
                                            commandDispatcher(PatchState.StateEnd);
                                            return;
                                        }
                                    }
                                    else {
                                        commandDispatcher(PatchState.StateEnd);
                                        return;
                                    }
                                }
                            }
                        });

                        // The version request runs on the shared network executor. The listener
                        // continues the chain.
                        dm.execute(SSNetworkThreadExecutor.inst(), new Long[0]);
                    }
                });
                break;

            case StateDownloadList:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is dispatched when no version config exists, so the chain stops
                        // here.
                        if(mLatestVerConfig == null)
                            return;

                        String localFileFieldName = mLatestVerConfig.listDataLocalPath;
                        // Trimmed and lowercased so the comparison with SSFileHelper.getMD5 does
                        // not depend on case or whitespace.
                        String hash = mLatestVerConfig.listDataHash.trim().toLowerCase(Locale.US);
                        File localFilePath = SSFileHelper.getPrivateLocalFile(localFileFieldName);

                        // md5로 검사한다.
                        Boolean isLatestListUpToDate = false;
                        // A missing list file always counts as out of date.
                        if(localFilePath.exists()) {
                            // With checksums disabled, any existing list file is trusted as
                            // current.
                            if(mChecksumEnabled == false) {
                                isLatestListUpToDate = true;
                            } else {
                                String tmpMd5 = SSFileHelper.getMD5(localFilePath);
                                isLatestListUpToDate = hash.equalsIgnoreCase(tmpMd5);
                            }
                        }

                        // 로컬의 리스트 파일을 읽어온다.
                        final ListConfig latestList = new ListConfig();
                        Boolean isOldFileLoaded = false;
                        if(isLatestListUpToDate) {
                            String listData = readListDataFromFile(null);
                            if(TextUtils.isEmpty(listData) == false) {
                                try {
                                    JSONObject jo = new JSONObject(listData);
                                    latestList.ver = jo.optInt(ListConfig.FieldVersion, -1);
                                    latestList.data = jo.optString(ListConfig.FieldData, "");
                                    isOldFileLoaded = true;
                                } catch (JSONException e) {
                                    SSLog.d(TAG, e.toString());
                                }
                            }
                        }
                        // Both fields hold the object built here, so the listeners receive the
                        // same data as new and previous when the file on disk is current.
                        mPrevListConfig = latestList;
                        mLatestListConfig = latestList;


                        // Skipping the download needs both a matching checksum and a successful
                        // parse.
                        if(isLatestListUpToDate && isOldFileLoaded) {
                            commandDispatcher(PatchState.StateDiffList);
                        } else {
                            // 속부에 리스트 데이터가 있으면, 파일 다운로드를 시도하지 않아야한다.
                            if(!TextUtils.isEmpty(mLatestVerConfig.listDataUrl)) {
                                // 리스트 데이터를 서버에서 가져와야하는데.
                                final LiteFileDownloadManager dm = new LiteFileDownloadManager(mLatestVerConfig.listDataUrl);
                                // The list request is retried up to 3 times before completing with
                                // failure.
                                dm.setRetryCount(3);
                                dm.setOnDownloadCompleteListener(new LiteFileDownloadManager.OnDownloadCompleteListener() {
                                    @Override
                                    public void onComplete(int statusCode, Boolean success, Boolean cancelled) {
                                        if(cancelled || success == false) {
                                            commandDispatcher(PatchState.StateEnd);
                                            return;
                                        }

                                        // 기타 설정값은 읽어올 필요가 없음.
                                        if(success && statusCode == 200) {
                                            // The raw bytes go through readListDataFromFile to
                                            // remove any BOM. The saved file therefore holds the
                                            // cleaned text, and its MD5 may differ from the server
                                            // hash when a BOM was present.
                                            String serverListData = readListDataFromFile(dm.getHttpByte());
                                            Boolean loadSucc = false;
                                            try {
                                                JSONObject jo = new JSONObject(serverListData);
                                                latestList.ver = jo.optInt(ListConfig.FieldVersion, -1);
                                                latestList.data = jo.optString(ListConfig.FieldData, "");
                                                loadSucc = true;
                                            } catch (JSONException e) {
                                                SSLog.d(TAG, e.toString());
                                            }

                                            if(loadSucc == false) {
                                                Log.d(TAG, "Update files are not found.");
                                                commandDispatcher(PatchState.StateEnd);
                                                return;
                                            }

                                            // A list without a version ends the patch without
                                            // saving the file or diffing.
                                            if(latestList.ver != -1) {
                                                mLatestListConfig = latestList;
                                                // 파일로 저장.
                                                File verLocalFile = SSFileHelper.getPrivateLocalFile(mLatestVerConfig.listDataLocalPath);
                                                SSFileHelper.writeTextToFile(verLocalFile, serverListData);
                                                commandDispatcher(PatchState.StateDiffList);
                                            }
                                            else {
                                                commandDispatcher(PatchState.StateEnd);
                                            }
                                        }
                                    }
                                });

                                dm.execute(SSNetworkThreadExecutor.inst(), new Long[0]);
                            } else {
                                // 버전에 정보에 데이터가 들어있으니, 바로 처리한다.
                                commandDispatcher(PatchState.StateDiffList);
                            }
                        }
                    }
                });
                break;

            case StateDiffList:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the shared DownloadList, including its counter, before a listener
                        // fills it. The dedupe set is not cleared here.
                        mDownloadList.downloadCnt = 0;
                        mDownloadList.list.clear();
                        mDownloadList.listDelete.clear();

                        // The three listener paths are exclusive. The main-thread path continues
                        // by itself, while the other two wait for an external call.
                        if(mUnityMode) {
                            // 유니티 리스너로 다운로드 할 리스트를 체크한다.
                            if(mCheckToBeUpdatedFileUnityListener != null) {
                                if(mUpdateDialog != null && mSplashWindowType == SplashWindowType.ProgressBarType)
                                    mUpdateDialog.setProgress(1);
                                // This listener receives only the list data. It has to fill the
                                // list via getDownloadList and then resume the chain.
                                mCheckToBeUpdatedFileUnityListener.onCheck(mLatestListConfig.data, mPrevListConfig.data);
                            }
                        }
                        else {
                            // GL 스레드 리스너로 다운로드 할 리스트를 체크한다.
                            if(mCheckToBeUpdatedFileByGLThreadListener != null) {
                                if(mUpdateDialog != null && mSplashWindowType == SplashWindowType.ProgressBarType)
                                    mUpdateDialog.setProgress(1);
                                // Hands over the DownloadList.
                                // resumeOnCheckToBeUpdatedFileByGLThread must be called afterwards
                                // to queue event images and start downloading.
                                mCheckToBeUpdatedFileByGLThreadListener.onCheck(mLatestListConfig.data, mPrevListConfig.data, mDownloadList);
                            } else {
                                // 메인 스레드에서 다운로드 할 리스트를 체크한다.
                                if(mCheckToBeUpdatedFileListener != null && mLatestListConfig != null && mPrevListConfig != null) {
                                    SSLog.d(TAG, "mLatestListConfig != null && mPrevListConfig != null");
                                    if(mUpdateDialog != null && mSplashWindowType == SplashWindowType.ProgressBarType)
                                        mUpdateDialog.setProgress(1);
                                    // Synchronous. The listener fills mDownloadList with
                                    // addDownloadElement and addRemoveElement before the event
                                    // images are appended below. Its return value is not read.
                                    mCheckToBeUpdatedFileListener.onCheck(mLatestListConfig.data, mPrevListConfig.data, mDownloadList);
                                }

                                // Popup images are queued alongside the listed files so image
                                // events can be shown once the patch is done.
                                if(mLatestVerConfig != null && mLatestVerConfig.eventList != null) {
                                    for (Event e : mLatestVerConfig.eventList) {
                                        if(e.dialog.type == EventDialogType.Image) {
                                            if(e.dialog.imageUrl != null && e.dialog.imageLocalPath != null && e.dialog.imageChecksum != null) {
                                                mDownloadList.addDownloadElement(e.dialog.imageUrl, e.dialog.imageChecksum, e.dialog.imageLocalPath, true);
                                            }
                                        }
                                    }
                                }
                                // Dispatched even without a listener, so event images are still
                                // fetched.
                                commandDispatcher(PatchState.StateCheckFileAndDownload);
                            }
                        }
                    }
                });
                break;

            case StateCheckFileAndDownload:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SSLog.d(TAG, String.format(Locale.US, "download list cnt(%d)", mDownloadList.list.size()));
                        // Deletions requested by the listener run before any download.
                        for(final String localPath : mDownloadList.listDelete) {
                            SSLog.d(TAG, String.format("remove file(%s)", localPath));
                            SSFileHelper.getPrivateLocalFile(localPath).delete();
                        }

                        // The counter reset in StateDiffList starts the bar at 0 of the list size.
                        changeProgressBarStatus(0, mDownloadList.list.size());
                        if(mDownloadStatusListener != null)
                            mDownloadStatusListener.onDownloadStatus(0, mDownloadList.list.size());

                        // Boost mode uses a new executor per run, which is shut down after the
                        // last download. Otherwise the shared SSNetworkThreadExecutor is used.
                        boolean boostMode = mBoostDownloadMode && (Build.VERSION.SDK_INT >= 14);
                        final ThreadPoolExecutor defExecutor = boostMode ? new SSThreadExecutor() : SSNetworkThreadExecutor.inst();

                        final boolean useBoostMode = boostMode;

                        for(final DownloadElement finalDE : mDownloadList.list) {
                            Boolean needDownload = true;

                            // 현재 체크섬값으로 동등 여부를 판단. 이미 받아서 최신 파일을 가지고 있으면, 두번 받을 필요는 없다.
                            String tmpMd5 = SSFileHelper.getMD5(SSFileHelper.getPrivateLocalFile(finalDE.localPath));
                            // An existing file whose MD5 already matches is counted as done
                            // without downloading.
                            if(!TextUtils.isEmpty(tmpMd5)) {
                                if(tmpMd5.toLowerCase(Locale.US).equals(finalDE.hash.toLowerCase(Locale.US))) {
                                    SSLog.d(TAG, String.format("already downloaded(%s,%s,%s)", finalDE.url, finalDE.localPath, finalDE.hash));
                                    needDownload = false;
                                    mDownloadList.downloadCnt++;
                                    changeProgressBarStatus(mDownloadList.downloadCnt, mDownloadList.list.size());
                                    if(mDownloadStatusListener != null)
                                        mDownloadStatusListener.onDownloadStatus(mDownloadList.downloadCnt, mDownloadList.list.size());
                                } else if(finalDE.deleteLocalFileIfInvalid) {
                                    SSLog.d(TAG, String.format("old file. delete(%s,%s,%s)", finalDE.url, finalDE.localPath, finalDE.hash));
                                    SSFileHelper.getPrivateLocalFile(finalDE.localPath).delete();
                                }
                            }

                            if(needDownload) {
                                // Each file is fetched separately. The write, MD5 check and count
                                // happen in its completion callback.
                                final LiteFileDownloadManager dm = new LiteFileDownloadManager(finalDE.url);
                                dm.setOnDownloadCompleteListener(new LiteFileDownloadManager.OnDownloadCompleteListener() {
                                    @Override
                                    public void onComplete(int statusCode, Boolean success, Boolean cancelled) {
                                        SSLog.d(TAG, "Result: " + statusCode + " " + success + " " + cancelled + " " + String.format("download file (%s,%s,%s)", finalDE.url, finalDE.localPath, finalDE.hash));
                                        if(success && statusCode == 200) {
                                            File localFileInfo = SSFileHelper.getPrivateLocalFile(finalDE.localPath);

                                            // 받은 정보를 기록하고,
                                            SSFileHelper.writeBytesToFile(localFileInfo, dm.getHttpByte());

                                            // 체크섬을 검사한다.
                                            String tmpMd5 = SSFileHelper.getMD5(localFileInfo);
                                            // A downloaded file that fails the hash check is
                                            // deleted, but it still counts toward completion, so
                                            // one bad file does not stall the patch.
                                            if(tmpMd5 == null || !tmpMd5.equalsIgnoreCase(finalDE.hash)) {
                                                SSLog.d(TAG, String.format("download file but old. delete it (%s,%s,%s)", finalDE.url, finalDE.localPath, finalDE.hash));
                                                localFileInfo.delete();
                                            }
                                        }

                                        // Counted for every outcome, including failures and
                                        // cancellations, so the total always reaches the list
                                        // size.
                                        mDownloadList.downloadCnt++;
                                        changeProgressBarStatus(mDownloadList.downloadCnt, mDownloadList.list.size());
                                        if(mDownloadStatusListener != null)
                                            mDownloadStatusListener.onDownloadStatus(mDownloadList.downloadCnt, mDownloadList.list.size());

                                        // The last callback ends the patch. Example: 3 files, 2
                                        // already current, gives a count of 2 after the loop, and
                                        // the third callback brings it to 3 and dispatches
                                        // StateEnd.
                                        if(mDownloadList.downloadCnt >= mDownloadList.list.size()) {
                                            // The shutdown is posted to the main looper instead of
                                            // running inside the callback.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if(useBoostMode) {
                                                        defExecutor.shutdown();
                                                    }
                                                }
                                            });

                                            SSLog.d(TAG, "download finish");
                                            commandDispatcher(PatchState.StateEnd);
                                        }
                                    }
                                });

                                dm.execute(defExecutor, new Long[0]);
                            }
                        }

                        // Covers an empty list or a list where every file was already current,
                        // since no callback will end the patch then.
                        if(mDownloadList.downloadCnt >= mDownloadList.list.size()) {
                            SSLog.d(TAG, "download finish");
                            commandDispatcher(PatchState.StateEnd);
                        }
                    }
                });
                break;

            case StateEnd:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 만일의 경우를 대비. 만들어진 버전 설정이 없다면, 무조건 읽는다.
                        if(mLatestVerConfig == null) {
                            // As in loadLastestVerConfigsAndListConfigForSafe, the saved version
                            // file is read when no config survived the earlier steps.
                            String versionStr = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName));
                            if(TextUtils.isEmpty(versionStr) == false) {
                                mLatestVerConfig = getVersionInfoFromJSon(versionStr);
                            }
                        }

                        // 다운로드 리스트가 로딩되지 않았다면, 무조건 로딩시킨다.
                        if(mLatestVerConfig != null && mLatestListConfig == null) {
                            // An empty ListConfig (ver -1, data "") is kept even when the file is
                            // missing or unparsable.
                            mLatestListConfig = new ListConfig();
                            String readString = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(mLatestVerConfig.listDataLocalPath));
                            if(TextUtils.isEmpty(readString) == false) {
                                try {
                                    JSONObject jo = new JSONObject(readString);
                                    mLatestListConfig.ver = jo.optInt(ListConfig.FieldVersion, -1);
                                    mLatestListConfig.data = jo.optString(ListConfig.FieldData, "");
                                } catch (JSONException e) {
                                    SSLog.d(TAG, e.toString());
                                }
                            }
                        }

                        // 윈도우 띄운거 날리고.
                        if(mUpdateDialog != null) {
                            // Dismiss can throw if the activity's window is already gone, so
                            // failures are only logged.
                            try {
                                mUpdateDialog.dismiss();
                            } catch(Exception e) {
                                SSLog.e(TAG, "", e);
                            }
                            mUpdateDialog = null;
                        }

                        // 버전정보를 가져오지 못했거나,  리스트 데이터의 문제가 있는경우.
                        if(mStartableWithoutVersionInfo == false
                                && (mLatestVerConfig == null
                                || (!TextUtils.isEmpty(mLatestVerConfig.listDataUrl) && mLatestListConfig == null))) {
                            // Fatal path: retry restarts the whole patch through startPatch, while
                            // exit, back or cancel kills the process.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
                            builder.setMessage(R.string.sspatcher_fatal_failed_to_connect_to_server);
                            builder.setTitle(R.string.sspatcher_fatal_dlg_title);
                            builder.setPositiveButton(R.string.sspatcher_dlg_retry, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    startPatch();
                                }
                            });
                            builder.setNegativeButton(R.string.sspatcher_dlg_exit, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    requestKillProcess(mParentActivity);
                                }
                            });
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    requestKillProcess(mParentActivity);
                                }
                            });
                            SSWebLog.inst().addEventLog("patcher_error", "msg", "first_connection_failed");
                            builder.show();
                        } else if(mLatestVerConfig != null) {
                            // Startup logging runs once per successful completion, before the
                            // default dialogs.
                            boolean isPremium = SSAppProperty.isPaidUser(mApplication);
                            SSWebLog.inst().addEventLog("start_app", "pu", isPremium ? "y" : "n");
                            SSWebLog.inst().sendUBID();

                            // Sets the action-log batch size to 1. The parsed
                            // appInfoActionLogCntPerOnce is not applied here.
                            SSWebLog.inst().setActionLogCntPerOnce(1);

                            // Default true, so the listener fires when default processing is
                            // disabled. processDefaultOnPatchComplete returns false only for the
                            // forced-update dialog.
                            Boolean customHandleResult = true;
                            if(mProcessDefaultOnPatchComplete)
                                customHandleResult = processDefaultOnPatchComplete(mParentActivity);

                            // When mLatestVerConfig is still null and mStartableWithoutVersionInfo
                            // is true, neither branch runs and the listener is not called.
                            if(mPatchCompleteListener != null && customHandleResult) {
                                mPatchCompleteListener.onComplete();
                            }
                        }
                    }
                });
                break;
        }

        // Records the requested step at dispatch time, before its Runnable has run.
        mCurrState = state;
    }

    // 유저에게 업데이트 상황을 보여준다.
    public boolean processDefaultOnPatchComplete(final Activity curActivity) {
        // Compares the app version with the server's app version. It shows a forced or optional
        // update dialog, then any notice. It returns false only for the forced case, which ends in
        // a process kill when the dialog is dismissed.
        if(mLatestVerConfig != null) {
            String appVersionStr = "0.0";
            try {
                appVersionStr = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }

            double appVersion;
            try {
                // Falls back to the value computed in setConfigWithVariant, so "1.2.3" compares as
                // 1.23, which is 1230.
                appVersion = Double.valueOf(appVersionStr);
            } catch (NumberFormatException e) {
                // "1.0.3" 같은 형식은 setConfigWithVariant()에서 계산한 값을 쓴다.
                appVersion = mLocalAppVersion;
            }

            // Both versions are scaled by 1000 and truncated, matching the check in
            // StateDownloadVersion.
            int appVersionInt = (int)(appVersion * 1000.0d);
            int downloadVersionInt = (int)(mLatestVerConfig.appInfoVer * 1000.0d);

            if(appVersionInt < downloadVersionInt) {
                // Forced when the server says so, or when the list has a URL but was never loaded.
                // The dialog then has only an update button.
                if(mLatestVerConfig.appInfoforceUpdate || (TextUtils.isEmpty(mLatestVerConfig.listDataUrl) == false && mLatestListConfig == null)) {
                    AlertDialog dlg = new AlertDialog.Builder(curActivity)
                            .setTitle(R.string.sspatcher_notice_dlg_title)
                            .setMessage(mLatestVerConfig.appInfoNotice)
                            .setPositiveButton(R.string.sspatcher_dlg_update, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SSWebLog.inst().addEventLog("patcher_update", "button", "ok");
                                    moveToAppStore();
                                }
                            })
                            .setCancelable(true)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    SSWebLog.inst().addEventLog("patcher_update", "button", "cancel");
                                }
                            })
                            .create();
                    // Dismissing kills the process whether the user chose update or cancelled.
                    // Update first launches the store through moveToAppStore.
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestKillProcess(curActivity);
                        }
                    });
                    dlg.show();

                    // The forced case returns before the general notice dialog below.
                    shownPopup = true;
                    return false;
                } else {
                    // The optional update dialog can be cancelled. The app keeps running and the
                    // completion listener still fires.
                    if(!mLatestVerConfig.appInfoforceUpdate) {
                        new AlertDialog.Builder(curActivity)
                                .setTitle(R.string.sspatcher_notice_dlg_title)
                                .setMessage(mLatestVerConfig.appInfoNotice)
                                .setPositiveButton(R.string.sspatcher_dlg_update, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SSWebLog.inst().addEventLog("patcher_update", "button", "ok");
                                        moveToAppStore();
                                    }
                                })
                                .setNegativeButton(R.string.sspatcher_dlg_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SSWebLog.inst().addEventLog("patcher_update", "button", "cancel");
                                    }
                                })
                                .setCancelable(true)
                                .show();
                        shownPopup = false;
                    }
                }
            }

            // 버전과 상관 없이 notice가 있다면, 띄워줌
            if(!TextUtils.isEmpty(mLatestVerConfig.notice)) {
                // Shown for any non-empty notice whenever there is no forced update, and it sets
                // shownPopup.
                new AlertDialog.Builder(curActivity)
                        .setTitle(R.string.sspatcher_notice_dlg_title)
                        .setMessage(mLatestVerConfig.notice)
                        .setPositiveButton(R.string.sspatcher_dlg_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                shownPopup = true;
            }
        }

        return true;
    }

    /**
     * Uses the stored parent activity rather than the argument. It moves the task back, finishes
     * the activity, clears the reference, then kills the process.
     */
    public void requestKillProcess(Context context) {
        if(mParentActivity != null) {
            mParentActivity.moveTaskToBack(true);
            mParentActivity.finish();
            mParentActivity = null;
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opens the store page through SSMarket. The market is picked from the CMS ID, and a failed
     * launch is logged as an event.
     */
    public void moveToAppStore() {
        final String packageName = mApplication.getPackageName();
        boolean succ = false;
        int parameter_link_to = SSMarket.findMarketFromCMSID(mCmsId);

        // A result of 0 means no market was found for the CMS ID. Link-to values 2 to 5 are opened
        // with the package name, and any other value with mAppStoreId.
        if (parameter_link_to != 0) {
            // 이 마켓들은 패키지명으로, 나머지는 앱스토어 ID로 연결한다.
            if (parameter_link_to == 2 || parameter_link_to == 3
                    || parameter_link_to == 4 || parameter_link_to == 5) {

                succ = SSMarket.launchMarket(mApplication, parameter_link_to, packageName, true, false);
            } else {
                succ = SSMarket.launchMarket(mApplication, parameter_link_to, mAppStoreId, true, false);
            }
        } else {
            Log.e(TAG, "moveToAppStore findMarketFromCMSID return NONE");
        }

        if(!succ)
            SSWebLog.inst().addEventLog("patcher_error", "msg", "update_method_unsupported");
    }

    private long mPatchStartTime = 0l;

    /**
     * Entry point. It needs setApplication and a version URL, which setConfig builds. Then it
     * resets the popup flag and the download list and starts the chain at StateBegin.
     */
    public void startPatch() {
        if(mApplication == null) {
            SSLog.d(TAG, "application not set");
            return;
        }

        if(mVersionUrl == null) {
            SSLog.d(TAG, "url not set");
            return;
        }

        // Reset so isShownPopup reflects only the run that is starting.
        shownPopup = false;
        // A fresh list, so no dedupe entries or counts carry over from a previous run or retry.
        mDownloadList = new DownloadList();

        mPatchStartTime = System.currentTimeMillis();
        // Must run before events are checked, since kids-for-family mode reads the stored
        // first-launch time.
        initFirstLaunchedTimeMillis();

        commandDispatcher(PatchState.StateBegin);
    }

    private static final String PrefKey_FirstLaunchedTimeMillis = "info_first_launched_time_millis";

    /**
     * Stores the first-launch time in the preferences on the first patch and reads it back on
     * later ones.
     */
    private void initFirstLaunchedTimeMillis() {
        SharedPreferences p = getSharedPreferences();
        if (!p.contains(PrefKey_FirstLaunchedTimeMillis)) {
            mFirstLaunchedTimeMillis = System.currentTimeMillis();
            // An older flag moves the first launch back by 24 hours, so the 6-hour kids window has
            // already passed for such users.
            if(p.contains("flag_skipped_first_check_event")) {
                mFirstLaunchedTimeMillis -= (24*60*60*1000);
            }

            SharedPreferences.Editor e = p.edit();
            e.putLong(PrefKey_FirstLaunchedTimeMillis, mFirstLaunchedTimeMillis);
            e.apply();

        } else {
            mFirstLaunchedTimeMillis = p.getLong(PrefKey_FirstLaunchedTimeMillis, System.currentTimeMillis());
        }
    }

    /**
     * Lets the host read configs outside the patch chain. A missing version config is loaded from
     * disk, and the list is reloaded when absent or empty.
     */
    public void loadLastestVerConfigsAndListConfigForSafe() {
        // 만일의 경우를 대비. 만들어진 버전 설정이 없다면, 무조건 읽는다.
        if(mLatestVerConfig == null) {
            String versionStr = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName));
            if(TextUtils.isEmpty(versionStr) == false) {
                mLatestVerConfig = getVersionInfoFromJSon(versionStr);
            }
        }

        // 다운로드 리스트가 로딩되지 않았다면, 무조건 로딩시킨다.
        if(mLatestVerConfig != null &&
                (mLatestListConfig == null || TextUtils.isEmpty(mLatestListConfig.data))) {
            // The empty ListConfig is replaced even if the file cannot be read, so data may stay
            // "".
            mLatestListConfig = new ListConfig();
            String readString = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(mLatestVerConfig.listDataLocalPath));
            if(TextUtils.isEmpty(readString) == false) {
                try {
                    JSONObject jo = new JSONObject(readString);
                    mLatestListConfig.ver = jo.optInt(ListConfig.FieldVersion, -1);
                    mLatestListConfig.data = jo.optString(ListConfig.FieldData, "");
                } catch (JSONException e) {
                    SSLog.d(TAG, e.toString());
                }
            }
        }

    }

    /**
     * True only when the saved version file parses and the list file it names has content.
     */
    public boolean hasLatestDownloadedVersionConfigAndListData() {
        String versionStr = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName));
        if(!TextUtils.isEmpty(versionStr)) {
            VersionConfig v = getVersionInfoFromJSon(versionStr);
            if(v != null) {
                String list = SSFileHelper.readTextFromFile(SSFileHelper.getPrivateLocalFile(v.listDataLocalPath));
                if(!TextUtils.isEmpty(list)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Seeds bundled JSON as if it had been downloaded, unless a usable pair already exists.
     * versionNetworkJson must parse, because its localpath names the list file to write.
     */
    public void writeVersionConfigAndListDataForFirstWithoutNetwork(String versionNetworkJson, String listNetworkJson) {
        if(hasLatestDownloadedVersionConfigAndListData()) {
            return;
        }

        File verLocalFile = SSFileHelper.getPrivateLocalFile(VersionConfigLocalFileName);
        SSFileHelper.writeTextToFile(verLocalFile, versionNetworkJson);

        // The version text is written before parsing, so an unparsable input still replaces the
        // version file.
        VersionConfig v = getVersionInfoFromJSon(versionNetworkJson);
        File listLocalFile = SSFileHelper.getPrivateLocalFile(v.listDataLocalPath);
        SSFileHelper.writeTextToFile(listLocalFile, listNetworkJson);
    }


    /**
     * Updates the bar only in ProgressBarType, switching the message to the updating text.
     * Example: 4 of 10 sets max 10 and progress 4.
     */
    private void changeProgressBarStatus(int current, int total) {
        if(mUpdateDialog != null && mSplashWindowType == SplashWindowType.ProgressBarType) {
            mUpdateDialog.setMessage(mApplication.getString(R.string.sspatcher_patcher_updating_now));
            mUpdateDialog.setMax(total);
            mUpdateDialog.setProgress(current);
        }
    }

    /**
     * Read when StateCheckFileAndDownload starts. Changing it mid-download has no effect on that
     * run.
     */
    public void setBoostDownloadMode(boolean v) {
        mBoostDownloadMode = v;
    }


    //=========================================================================================
    // Listener
    //=========================================================================================
    public interface OnCheckToBeUpdatedFileListener {
        /**
         * Called on the main thread by StateDiffList. The implementation compares the two list
         * data strings and fills list. Its return value is not read.
         */
        public Boolean onCheck(String newListData, String prevListData, DownloadList list);
    }

    public interface OnCheckToBeUpdatedFileByGLThreadListener {
        /**
         * Called from StateDiffList. After filling list, the caller must invoke
         * resumeOnCheckToBeUpdatedFileByGLThread to continue.
         */
        public boolean onCheck(String newListData, String prevListData, DownloadList list);
    }

    public interface OnPatchCompleteListener {
        /**
         * Fired from StateEnd once a version config exists and default processing did not start a
         * forced update.
         */
        public void onComplete();
    }

    public interface OnFirstTimeAppInstallListener {
        /**
         * Fired from StateDownloadVersion when no saved version file has content.
         */
        public void onFirstTime();
    }

    public interface OnDownloadStatusListener {
        /**
         * Receives the finished and total file counts, starting at 0 of the total. Already-current
         * and failed files count as finished.
         */
        public void onDownloadStatus(int download, int total);
    }

    /**
     * Passed to OnCustomCheckEventListener. Inputs are the activity and root layout, and the
     * listener writes the out fields.
     */
    public static class CustomCheckEventParams {
        public Activity inActivity;
        public ViewGroup inRootLayout;

        // outputs
        public boolean outSkipSSPatcherEvent = false;
        /**
         * Returned by checkEventsInternal only when outSkipSSPatcherEvent is set.
         */
        public boolean outCheckEventReturnValueIfSkipped = true;
    }


    public interface OnCustomCheckEventListener {
        /**
         * Called before every event check. Exceptions are logged and the built-in check runs.
         */
        public void onCustomCheckEvent(CustomCheckEventParams params);
    }

    public interface OnEventPopupClosedListener {
        /**
         * isOkSelected is true only for the ok button of alert or image popups. Close, cancel and
         * back report false.
         */
        public void onClosed(boolean isOkSelected);
    }



    //=========================================================================================
    // 패치 방법
    //=========================================================================================
    enum PatchState {
        /**
         * Steps in dispatch order. StateNone is only the initial value of mCurrState.
         */
        StateNone,
        StateBegin,
        StateCheckAirplainMode,
        StateCheckNetwork,
        StateDownloadVersion,
        StateDownloadList,
        StateDiffList,
        StateCheckFileAndDownload,
        StateEnd
    };

    enum EventExposeType {
        /**
         * Period reshows after a stored stamp. Times counts down remaining shows. UntilOk repeats
         * until ok is pressed.
         */
        Times,
        Period,
        UntilOk
    }

    public enum NetworkMode {
        /**
         * getNetworkMode never returns Airplane.
         */
        None,
        Airplane,
        Wifi,
        ThreeG
    }

    public enum SplashWindowType {
        /**
         * Chooses between a horizontal bar and a spinner for the StateBegin dialog.
         */
        ProgressBarType,
        SpinType
    }


    //=========================================================================================
    // 설정 구조체
    //=========================================================================================
    public class VersionConfig {
        /**
         * Version JSON keys. A localized variant "key.lang" is found by LocalizedJSONObject.
         */
        public static final String FieldVersion = "version";
        public static final String FieldNotice = "notice";

        // list
        public static final String FieldListData = "listdata";
        public static final String FieldUrl = "url";
        public static final String FieldChecksum = "checksum";
        public static final String FieldLocalPath = "localpath";

        // appinfo
        public static final String FieldAppInfo = "app_info";
        public static final String FieldForceUpdate = "force_update";
        public static final String FieldUpdateUrl = "update_url";
        public static final String FieldActionLogCntPerOnce = "action_log_cnt_per_once";

        // adinfo
        public static final String FieldAdInfo = "ad_info";
        public static final String FieldPositiveBtnTxt = "positive_btn_txt";
        public static final String FieldNegativeBtnTxt = "negative_btn_txt";
        public static final String FieldTxt = "txt";

        // event
        public static final String FieldEvent = "event";
        public static final String FieldStartDate = "start_date";
        public static final String FieldEndDate = "end_date";


        /**
         * -1 means missing and 0 means stop after saving. Other values continue to the list step.
         */
        public int ver = -1;
        public String notice = "";

        public String listDataUrl = "";
        public String listDataHash = "";
        public String listDataLocalPath = "";

        /**
         * Compared with the local version as thousandths. -1 when app_info has no version, so any
         * parsed local version then passes the check.
         */
        public double appInfoVer = -1;
        public String appInfoUpdateUrl = "";
        public Boolean appInfoforceUpdate = false;
        public String appInfoNotice = "";
        public int appInfoActionLogCntPerOnce = 0;

        /**
         * Null when the JSON has no event array. Otherwise it holds only events matching the
         * device locale.
         */
        public ArrayList<Event> eventList;
    }

    /**
     * An event popup parsed from the version JSON. It decides its own availability from
     * conditions, a date window and stored history, and writes history on show and ok.
     */
    public static class Event {
        public static final String FieldUrl = "url";
        public static final String FieldUrlInApp = "url_in_app";
        public static final String FieldEventId = "event_id";
        public static final String FieldStartDate = "start_date";
        public static final String FieldEndDate = "end_date";
        public static final String FieldTitle = "title";
        public static final String FieldMessage = "message";

        public static final String FieldokBtn = "ok_btn";
        public static final String FieldCloseBtn = "close_btn";
        public static final String FieldLanguage = "language";
        public static final String FieldTimeZone = "timezone";
        public static final String FieldCondition = "condition";

        public static final String FieldCondition_CheckScheme = "check_scheme";
        public static final String FieldCondition_CheckSchemeInstalled = "installed";
        public static final String FieldCondition_RunInstalledApp = "run_installed_app";
        public static final String FieldCondition_Paid = "paid";

        public static final String FieldDialog = "dialog";
        public static final String FieldDialogCloseBtn = "close_btn";
        public static final String FieldDialogOkBtn = "ok_btn";
        public static final String FieldDialogOkRect = "ok_rect";
        public static final String FieldDialogCloseRect = "close_rect";
        public static final String FieldDialogType = "type";
        public static final String FieldDialogTypeAlert = "alert";
        public static final String FieldDialogTypeImage = "image";

        public static final String FieldExpose = "expose";
        public static final String FieldExposeType = "type";
        public static final String FieldExposeTypePeriod = "period";
        public static final String FieldExposeTypeTimes = "times";
        public static final String FieldExposeTypeUntilOk = "until_ok";
        public static final String FieldExposeValue = "value";

        public String eventId;
        public String startDate;
        public String endDate;
        public String url;
        public Boolean urlInApp;
        public EventDialog dialog;
        public EventExposeType exposeType;
        /**
         * Hours for Period and total shows for Times. UntilOk does not use it.
         */
        public int exposeValue;
        /**
         * A URI whose resolvability as an ACTION_VIEW intent tests whether some app is installed.
         */
        public String conditionCheckScheme;
        public String conditionCheckSchemeInstalled;
        public String conditionPaid;
        public boolean conditionRunInstalledApp;

        /**
         * for linked event
         * @param src
         */
        Event(Event src) {
            // Copies fields for LinkedEvent. The dialog object is shared with the source, not
            // copied.
            this.eventId = src.eventId;
            this.startDate = src.startDate;
            this.endDate = src.endDate;
            this.url = src.url;
            this.exposeType = src.exposeType;
            this.exposeValue = src.exposeValue;
            this.urlInApp = src.urlInApp;
            this.dialog = src.dialog;
            this.conditionCheckScheme = src.conditionCheckScheme;
            this.conditionCheckSchemeInstalled = src.conditionCheckSchemeInstalled;
            this.conditionPaid = src.conditionPaid;
            this.conditionRunInstalledApp = src.conditionRunInstalledApp;
        }

        Event() {}


        /**
         * Checks, in order: the scheme-install condition, the paid condition, the start and end
         * window, then kids mode and the exposure history. forceShow skips the last two.
         */
        public boolean isAvailable(long currentTimeMillis, boolean forceShow) {
            Context context = SSSharedAppContext.sharedInstance();
            // Skipped when no shared context exists, so the install condition is then ignored.
            if(!TextUtils.isEmpty(conditionCheckScheme) && context != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(conditionCheckScheme));
                    List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 0);
                    boolean installed = !info.isEmpty();
                    SSLog.d(TAG, "CheckUrlScheme : " + conditionCheckScheme + " -> installed : " + installed);
                    // "both" accepts either state, "installed" requires the app to be present, and
                    // any other value, such as the default "not", requires it absent.
                    if(!"both".equalsIgnoreCase(conditionCheckSchemeInstalled) && "installed".equalsIgnoreCase(conditionCheckSchemeInstalled) != installed)
                        return false;

                    // Replaces the event's url with the scheme, so ok opens the installed app.
                    // onClickOk logs this case as type "scheme".
                    if(installed && conditionRunInstalledApp) {
                        url = conditionCheckScheme;
                    }
                } catch (Exception e) {
                    SSLog.e(TAG, "CheckUrlScheme Exception", e);
                }
            }

            // Same rule for the paid condition: "both" or empty accepts everyone, "paid" requires
            // a paid user, and any other value requires a free one.
            if(!TextUtils.isEmpty(conditionPaid) && !"both".equalsIgnoreCase(conditionPaid) && "paid".equalsIgnoreCase(conditionPaid) != SSAppProperty.isPaidUser(context)) {
                return false;
            }

            Calendar cal = Calendar.getInstance();
            // Local time as a yyyyMMddHHmmss number, so dates compare as plain longs. startDate
            // and endDate must use the same 14-digit form.
            long currentTimeLong = Long.parseLong(String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)));

            // 유효기간을 체크한다.
            if(currentTimeLong < Long.parseLong(startDate)
                    || Long.parseLong(endDate) < currentTimeLong) {
                return false;
            }

            // Forced shows ignore kids mode, the one-hour gap and exposure counts, but not the
            // date window or conditions.
            if(forceShow)
                return true;

            // check available kids for family mode.
            if(SSPatcher.inst().isKidsForFamilyMode()) {
                // Example: first launch at 10:00 keeps external-link events hidden until 16:00.
                // Links to this app's own scheme are exempt.
                long millisAfterFirstLaunched = System.currentTimeMillis() - SSPatcher.inst().getFirstLaunchedTimeMillis();
                if(!TextUtils.isEmpty(url) && !isMyUrlScheme(url) && millisAfterFirstLaunched < 6 * 60 * 60 * 1000) { // 6시간 이전
                    return false;
                }
            }

            // 마지막 팝업 이후 3600초가 지났는지 여부를 확다.
            String SELECT_EVENT_HISTORY_QUERY = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?",
                    SSPatcherDBHelper.getEventHistoryDBName());

            // Reads the single history row for this event id, if any.
            SQLiteDatabase db = SSPatcher.inst().getSSPatcherDB(true);
            Cursor cursor = db.rawQuery(SELECT_EVENT_HISTORY_QUERY, new String[] { eventId });

            int recordCount = cursor.getCount();
            String exposeDataStr = null;
            String attimeStr = null;
            if(recordCount != 0) {
                cursor.moveToFirst();
                exposeDataStr = cursor.getString(1);
                attimeStr = cursor.getString(2);
            }

            cursor.close();
            db.close();

            long exposeData = 0L;
            long lastExposedMillis = 0L;

            // Long.parseLong throws NumberFormatException on null, so with no history both values
            // stay 0.
            try {
                exposeData = Long.parseLong(exposeDataStr);
                lastExposedMillis = Long.parseLong(attimeStr);
            } catch (NumberFormatException e) {
                exposeData = 0L;
            }

            // 한번이라도 보여졌으면, 시간을 활용해서 처리한다.
            if(exposeDataStr != null || attimeStr != null) {
                // With lastExposedMillis at 10:00:00, the event stays hidden through 11:00:00
                // inclusive.
                if(lastExposedMillis + 3600000L >= currentTimeMillis) { // 보여진 시간 이후 1시간이 안지나면. 나타나지 않음.
                    return false;
                }

                boolean available = false;

                // exposeData is the row's _data. For Period it is a timestamp from onShow, for
                // Times the remaining count, and for UntilOk "1" after ok.
                switch(exposeType) {
                    case Period:
                        // Shown again only after the yyyyMMddHHmmss stamp written by onShow has
                        // passed.
                        if(currentTimeLong > exposeData)
                            available = true;
                        break;

                    case Times:
                        // Example: exposeValue 3 stores 2, 1, then 0 over three shows. The fourth
                        // check sees 0 and fails.
                        if(exposeData > 0)
                            available = true;
                        break;

                    case UntilOk:
                        // onShow writes 0 and onClickOk writes 1, so an ok press ends the event.
                        if(exposeData == 0)
                            available = true;
                        break;
                }

                if(!available)
                    return false;
            }

            return true;
        }


        /**
         * LinkedEvent overrides this to skip history writing.
         */
        public void onShow() {
            onShow(true);
        }

        /**
         * Writes exposure history. It is skipped when autoLog is false, as for linked popups.
         */
        void onShow(boolean autoLog) {
            if(autoLog == false)
                return;

            String newExposeData = null;

            switch(exposeType) {
                case Period:
                {
                    Calendar after = Calendar.getInstance();
                    // Rolls only the hour field by exposeValue and formats the result as the stamp
                    // isAvailable compares against.
                    after.roll(Calendar.HOUR_OF_DAY, exposeValue);
                    newExposeData = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d",
                            after.get(Calendar.YEAR), after.get(Calendar.MONTH)+1, after.get(Calendar.DAY_OF_MONTH),
                            after.get(Calendar.HOUR_OF_DAY), after.get(Calendar.MINUTE), after.get(Calendar.SECOND));
                }
                break;

                case Times:
                {
                    // Reads the remaining count so each show decrements it.
                    String SELECT_EXPOSURE_COUNT_QUERY = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?",
                            SSPatcherDBHelper.getEventHistoryDBName());

                    SQLiteDatabase db = SSPatcher.inst().getSSPatcherDB(true);
                    Cursor cursor = db.rawQuery(SELECT_EXPOSURE_COUNT_QUERY, new String[] { eventId });

                    if(cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        newExposeData = cursor.getString(1);
                    }

                    cursor.close();
                    db.close();

                    // On the first show exposeValue counts that show, so 3 stores 2.
                    if(newExposeData == null) {
                        newExposeData = String.valueOf(exposeValue - 1);
                    } else {
                        newExposeData = String.valueOf(Long.parseLong(newExposeData) - 1);
                    }
                }
                break;

                case UntilOk:
                    // Writing 0 keeps the event available. onClickOk later writes 1.
                    newExposeData = "0";
                    break;
            }

            updateData(newExposeData);
        }

        /**
         * Ends UntilOk events, then logs the press. url must be non-null.
         */
        public void onClickOk() {
            if(exposeType == EventExposeType.UntilOk) {
                updateData("1");
            }

            SSWebLog.inst().addEventLog("patcher_event", "event_id", eventId, "button", "ok");

            // Matches when isAvailable swapped the url to the installed app's scheme.
            if(url.equalsIgnoreCase(conditionCheckScheme)) {
                SSWebLog.inst().addEventLog("patcher_event_ok", "event_id", eventId, "type", "scheme");
            } else {
                SSWebLog.inst().addEventLog("patcher_event_ok", "event_id", eventId, "type", "url");
            }
        }

        public void onClose() {
            SSWebLog.inst().addEventLog("patcher_event", "event_id", eventId, "button", "close");
        }

        /**
         * Upserts the history row for this event, storing the given data and the current time as
         * _attime. isAvailable uses _attime for the one-hour gap.
         */
        private void updateData(String newExposeData) {
            long tmAtTime = System.currentTimeMillis();

            String SELECT_EXPOSURE_COUNT_QUERY = String.format("SELECT _event_id, _data, _attime FROM %s WHERE _event_id=?",
                    SSPatcherDBHelper.getEventHistoryDBName());

            SQLiteDatabase db = SSPatcher.inst().getSSPatcherDB(false);
            Cursor cursor = db.rawQuery(SELECT_EXPOSURE_COUNT_QUERY, new String[] { eventId });
            // A row exists only after a previous show or ok.
            boolean exist = cursor.getCount() != 0;
            cursor.close();

            String updateQuery = null;
            Object[] bindArgs;
            // All values are bound, so the event id needs no escaping.
            if(exist) {
                updateQuery = String.format(Locale.US, "UPDATE %s SET _data = ?, _attime = ? WHERE _event_id=?",
                        SSPatcherDBHelper.getEventHistoryDBName());
                bindArgs = new Object[] { newExposeData, String.valueOf(tmAtTime), eventId };
            } else {
                updateQuery = String.format(Locale.US, "INSERT INTO %s (_event_id, _data, _attime) VALUES (?, ?, ?)",
                        SSPatcherDBHelper.getEventHistoryDBName());
                bindArgs = new Object[] { eventId, newExposeData, String.valueOf(tmAtTime) };
            }

            db.execSQL(updateQuery, bindArgs);
            db.close();
        }

        /**
         * True when an ACTION_VIEW intent for the URI resolves to an activity in this app's own
         * package. Errors give false.
         */
        private static boolean isMyUrlScheme(String urlScheme) {
            try {
                Context context = SSSharedAppContext.sharedInstance();
                String myPackage = context.getPackageName();

                Intent scheme = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
                scheme.setPackage(myPackage);

                List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(scheme, 0);

                for(ResolveInfo info : list) {
                    if(myPackage.equals(info.activityInfo.packageName))
                        return true;
                }

            } catch (Exception e) {
                SSLog.e(TAG, "", e);
            }

            return false;
        }
    }

    /**
     * Popup content. The title, message and button fields are used by alert events, and the image
     * fields and rectangles by image events.
     */
    public class EventDialog {
        public EventDialogType type;
        public String title;
        public String message;
        public String okBtn;
        public String closeBtn;
        public String imageLocalPath;
        public String imageChecksum;
        public String imageUrl;
        /**
         * Click areas in the image's pixel coordinates, built from x, y, width and height. imageOk
         * may be null.
         */
        public Rect imageOk;
        public Rect imageClose;
    }

    public enum EventDialogType {
        Alert,
        Image
    }

    /**
     * The list JSON. data is an opaque string interpreted only by the check listeners.
     */
    public class ListConfig {
        public static final String FieldVersion = "version";
        public static final String FieldData = "data";

        /**
         * -1 marks a missing or unparsed list.
         */
        public int ver = -1;
        public String data = "";
    }

    /**
     * One file to fetch. hash is the expected MD5 and localPath is relative to SSFileHelper's
     * private directory.
     */
    public class DownloadElement {
        public String url = "";
        public String hash = "";
        public String localPath = "";
        /**
         * When true, an existing file with the wrong MD5 is deleted before downloading.
         */
        public Boolean deleteLocalFileIfInvalid = true;
    }

    /**
     * Shared between the check listeners and StateCheckFileAndDownload. list holds fetches,
     * listDelete holds paths to remove, and the set drops duplicate entries.
     */
    public class DownloadList {
        /**
         * Counts finished files, downloaded or skipped. StateEnd is dispatched once it reaches
         * list.size().
         */
        public int downloadCnt = 0;
        public ArrayList<DownloadElement> list;
        public ArrayList<String> listDelete;
        /**
         * Keys are url followed by localPath, used only by addDownloadElement.
         */
        public HashSet<String> download_url_localpath_set;

        public DownloadList() {
            downloadCnt = 0;
            list = new ArrayList<DownloadElement>();
            listDelete = new ArrayList<String>();
            download_url_localpath_set = new HashSet<String>();
        }

        /**
         * Adds a fetch unless the same url and path pair was already queued. Adding the same image
         * twice from the GL resume keeps one entry.
         */
        public void addDownloadElement(String url, String hash, String localPath, Boolean deleteLocalFileIfInvalid) {
            String downloadUrl = url;
            // An empty localPath makes the URL itself the local path.
            String localpath = TextUtils.isEmpty(localPath) ? url : localPath;
            String uniqueStr = downloadUrl + localpath;
            if(download_url_localpath_set.contains(uniqueStr))
                return;

            download_url_localpath_set.add(uniqueStr);

            DownloadElement e = new DownloadElement();
            e.url = downloadUrl;
            e.hash = hash;
            e.localPath = localpath;
            e.deleteLocalFileIfInvalid = deleteLocalFileIfInvalid;
            list.add(e);
        }

        /**
         * Paths are deleted at the start of StateCheckFileAndDownload, with no duplicate check.
         */
        public void addRemoveElement(String localPath) {
            listDelete.add(localPath);
        }
    }

    /**
     * Read by Event.isAvailable through the singleton.
     */
    public boolean isKidsForFamilyMode() {
        return mIsKidsForFamilyMode;
    }

    public void setKidsForFamilyMode(boolean v) {
        mIsKidsForFamilyMode = v;
    }

    public void setOnCheckToBeUpdatedFileUnityListener(OnCheckToBeUpdatedFileUnityListener v) {
        mCheckToBeUpdatedFileUnityListener = v;
    }

    /**
     * Must be set before StateDiffList runs to route the list check to the
     * OnCheckToBeUpdatedFileUnityListener.
     */
    public void setUnityMode(boolean v) {
        mUnityMode = v;
    }

    /**
     * The listener paths fill this through addDownloadElement. It is replaced on each startPatch.
     */
    public DownloadList getDownloadList() {
        return mDownloadList;
    }

    /**
     * Gets the list data only. It fills the list via getDownloadList and resumes through
     * resumeOnCheckToBeUpdatedFileByGLThread.
     */
    public interface OnCheckToBeUpdatedFileUnityListener {
        public boolean onCheck(String newListData, String prevListData);
    }

    /**
     * Private preferences named after TAG. Requires setApplication.
     */
    private SharedPreferences getSharedPreferences() {
        return mApplication.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Each caller closes the database it gets.
     */
    SQLiteDatabase getSSPatcherDB(boolean readablePlease) {
        return (readablePlease ? mDB.getReadableDatabase() : mDB.getWritableDatabase());
    }

    /**
     * Zero until startPatch runs initFirstLaunchedTimeMillis.
     */
    long getFirstLaunchedTimeMillis() {
        return mFirstLaunchedTimeMillis;
    }

    /**
     * App property holding the event id prefix for a one-shot linked popup. getLinkedPopupEvent
     * reads it, and LinkedEvent.unset clears it.
     */
    public static final String APP_PROPERTY_LINKED_POPUP_EVENT_ID_PREFIX = "sspatcher_linked_popup_event_id_prefix";
    /**
     * Expiry as a millisecond epoch value. The default "0" counts as already expired.
     */
    public static final String APP_PROPERTY_LINKED_POPUP_EVENT_EXPIRED_TIME = "sspatcher_linked_popup_expired_time"; // milliseconds

    /**
     * A forced, untracked copy of a matching event. Its show writes no history.
     */
    private static class LinkedEvent extends Event {

        LinkedEvent(Event src) {
            super(src);
        }

        /**
         * Forces autoLog off so linked shows never count toward exposure limits.
         */
        @Override
        public void onShow() {
            super.onShow(false);
        }

        /**
         * Clears both properties, so a linked popup is found at most once.
         */
        static void unset() {
            final Application app = SSPatcher.inst().mApplication;
            SSAppProperty.setAppProperty(app, APP_PROPERTY_LINKED_POPUP_EVENT_ID_PREFIX, "");
            SSAppProperty.setAppProperty(app, APP_PROPERTY_LINKED_POPUP_EVENT_EXPIRED_TIME, "0");
        }
    }
}
