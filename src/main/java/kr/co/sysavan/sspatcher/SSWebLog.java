/*
 * Stores JSON log lines in a SQLite table and uploads them in batches. All database work is queued
 * on one SSOneThreadExecutor. addLog inserts a row marked ready, and once the count of ready rows
 * reaches the batch size, sendNow runs. sendNow marks those rows as sending, posts them together
 * with device and app fields, then deletes them on a 2xx reply or marks them ready again.
 * setDefaultInfo must be called first, because addLog drops lines while no DB helper exists, and
 * no upload happens until a server URL is set.
 */
package kr.co.sysavan.sspatcher;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kr.co.sysavan.SSUDID;
import kr.co.sysavan.sspush.SSOneThreadExecutor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 앱의 행동 로그(JSON)를 SSWebLogDBHelper 테이블에 쌓아두었다가, 정해진 개수가 모이면 로그 서버로 보냅니다.
 */
public class SSWebLog {
    private static final String TAG = "sspatcher_weblog";
    private static final String STATUS_READY = "ready";
    private static final String STATUS_SENDING = "sending";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static SSWebLog gInst;

    private final SSOneThreadExecutor mExecutor = new SSOneThreadExecutor("SSWebLog");
    private String mServerUrl = null;
    private Application mApplication = null;
    private SSWebLogDBHelper mDB = null;
    private String mCmsId = "";
    private String mAppStoreId = "";
    private String mVariant = null;
    /**
     * Batch size: an upload starts once this many rows are ready. The setter keeps it at least 1.
     */
    private int mActionLogCntPerOnce = 10;

    public static synchronized SSWebLog inst() {
        if (gInst == null) {
            gInst = new SSWebLog();
        }
        return gInst;
    }

    public static String getStringTime() {
        // Local time as 14 digits from year down to seconds, so the strings sort in time order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getUDID(Context context) {
        return SSUDID.getSSUDID(context);
    }

    public void setServerUrl(String url) {
        mServerUrl = url;
    }

    /** 이만큼의 로그가 쌓이면 서버로 보냅니다. */
    public void setActionLogCntPerOnce(int cnt) {
        mActionLogCntPerOnce = Math.max(1, cnt);
    }

    /**
     * A new DB helper is made only when the Application object changes, so repeat calls just
     * update the ids and the variant.
     */
    public synchronized void setDefaultInfo(Application app, String cmsId, String appStoreId, String variant) {
        if (mApplication != app) {
            mApplication = app;
            mDB = new SSWebLogDBHelper(app);
        }
        // Null ids become empty strings, so the upload body always carries them as strings.
        mCmsId = cmsId == null ? "" : cmsId;
        mAppStoreId = appStoreId == null ? "" : appStoreId;
        mVariant = variant;
    }

    public String getVariant(String defaultValue) {
        // A null or empty variant falls back to the caller's default; makeDefaultInfo passes "".
        return TextUtils.isEmpty(mVariant) ? defaultValue : mVariant;
    }

    /** key, value 순서의 인자로 이벤트 로그를 남깁니다. */
    public void addEventLog(String event, String... keyValues) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("event", event);
            // Reads arguments two at a time, and an odd final key has no value and is skipped. For
            // example, ("a","1","b") stores only a. A caller key named "event" overwrites the
            // event put above.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                jo.put(keyValues[i], keyValues[i + 1]);
            }
            // Written after the pairs, so a "time" key from the caller is replaced.
            jo.put("time", getStringTime());
            addLog(jo.toString());
        } catch (JSONException e) {
            SSLog.e(TAG, "", e);
        }
    }

    public void addLog(final String log) {
        // Copied into a local so the queued task uses the helper that was current at call time,
        // even if setDefaultInfo replaces it later.
        final SSWebLogDBHelper helper = mDB;
        if (helper == null) {
            SSLog.e(TAG, "setDefaultInfo() is not called. log dropped : " + log);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("_status", STATUS_READY);
                values.put("_data", log);
                db.insert(SSWebLogDBHelper.getTableName(), null, values);
                // Counts only rows still marked ready. With a batch size of 10, the insert that
                // makes the tenth ready row calls sendNow on this same executor thread.
                Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + SSWebLogDBHelper.getTableName() + " WHERE _status=?", new String[] { STATUS_READY });
                c.moveToFirst();
                int readyCnt = c.getInt(0);
                c.close();
                if (readyCnt >= mActionLogCntPerOnce) {
                    sendNow(helper);
                }
            }
        });
    }

    /** 단말을 구분하는 정보(UDID 등)를 로그로 보냅니다. */
    public void sendUBID() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("event", "ubid");
            // Without setDefaultInfo the udid is empty, and addLog drops the line in that case
            // anyway.
            jo.put("udid", mApplication == null ? "" : getUDID(mApplication));
            jo.put("time", getStringTime());
            addLog(jo.toString());
        } catch (JSONException e) {
            SSLog.e(TAG, "", e);
        }
        // Then asks for an immediate upload of every ready row, regardless of the batch size.
        sendLogToServer();
    }

    /** 쌓인 로그를 지금 보냅니다. */
    public void sendLogToServer() {
        final SSWebLogDBHelper helper = mDB;
        if (helper == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                sendNow(helper);
            }
        });
    }

    // mExecutor 스레드에서만 부릅니다.
    private void sendNow(SSWebLogDBHelper helper) {
        // Without a URL, nothing is read or changed, and the rows stay ready for a later upload.
        if (TextUtils.isEmpty(mServerUrl)) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<String> rowIds = new ArrayList<>();
        JSONArray logs = new JSONArray();
        // Takes every ready row, not just one batch, so a backlog goes out in a single request.
        Cursor c = db.rawQuery("SELECT rowid, _data FROM " + SSWebLogDBHelper.getTableName() + " WHERE _status=?", new String[] { STATUS_READY });
        while (c.moveToNext()) {
            rowIds.add(c.getString(0));
            try {
                // A row that is not JSON object text is sent as a plain string instead of being
                // dropped.
                logs.put(new JSONObject(c.getString(1)));
            } catch (JSONException e) {
                logs.put(c.getString(1));
            }
        }
        c.close();
        if (rowIds.isEmpty()) {
            return;
        }
        // The rowids come from the query above, so the list holds only these rows, for example
        // rowid IN (3,4,7).
        String where = "rowid IN (" + TextUtils.join(",", rowIds) + ")";
        // The rows stay marked as sending only while the request runs; both outcomes below change
        // them again.
        db.execSQL("UPDATE " + SSWebLogDBHelper.getTableName() + " SET _status='" + STATUS_SENDING + "' WHERE " + where);

        boolean sent = false;
        try {
            JSONObject body = makeDefaultInfo();
            body.put("logs", logs);
            Request request = new Request.Builder().url(mServerUrl).post(RequestBody.create(body.toString(), JSON)).build();
            try (Response response = SSOkHttpClient.getSharedHttpClient().newCall(request).execute()) {
                // Only a 2xx reply counts as sent. Any other code leaves sent false.
                sent = response.isSuccessful();
                SSLog.d(TAG, "sent " + rowIds.size() + " logs : HTTP " + response.code());
            }
        } catch (Exception e) {
            SSLog.e(TAG, "failed to send logs : " + e);
        }

        if (sent) {
            // Rows are deleted only after success, so a failed upload keeps the logs for the next
            // try.
            db.execSQL("DELETE FROM " + SSWebLogDBHelper.getTableName() + " WHERE " + where);
        } else {
            db.execSQL("UPDATE " + SSWebLogDBHelper.getTableName() + " SET _status='" + STATUS_READY + "' WHERE " + where);
        }
    }

    /**
     * Builds the fields sent with every batch. mApplication is dereferenced here, and sendNow only
     * gets this far once setDefaultInfo has set both the helper and the application.
     */
    private JSONObject makeDefaultInfo() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("cms_id", mCmsId);
        jo.put("store_id", mAppStoreId);
        jo.put("variant", getVariant(""));
        jo.put("udid", getUDID(mApplication));
        String appVer = "";
        // If the package lookup fails, the error is logged and app_ver is sent as an empty string.
        try {
            appVer = mApplication.getPackageManager().getPackageInfo(mApplication.getPackageName(), 0).versionName;
        } catch (Exception e) {
            SSLog.e(TAG, "", e);
        }
        jo.put("app_ver", appVer);
        jo.put("package", mApplication.getPackageName());
        jo.put("os", "android");
        jo.put("os_ver", Build.VERSION.RELEASE);
        jo.put("model", Build.MODEL);
        jo.put("country", Locale.getDefault().getCountry());
        jo.put("lang", Locale.getDefault().getLanguage());
        return jo;
    }
}
