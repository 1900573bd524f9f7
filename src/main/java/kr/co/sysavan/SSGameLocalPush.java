/*
 * Schedules and cancels keyed local notifications through SSLocalPush. The key's hashCode is the
 * request code, so each key maps to one registration. addLocalPush parses the time, skips times
 * already past, removes any push under the same key and then registers the new item on a single
 * background executor. setApplication must run first, since every call passes mApp.
 */
package kr.co.sysavan;

import android.app.Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.sysavan.sspush.SSAsyncTask;
import kr.co.sysavan.sspush.SSLocalPush;
import kr.co.sysavan.sspush.SSLocalPushItem;
import kr.co.sysavan.sspush.SSOneThreadExecutor;

import org.json.JSONObject;

public class SSGameLocalPush {
    static Application mApp;
    private static final SSOneThreadExecutor gExecutor = new SSOneThreadExecutor("SSGameLocalPush");

    public static void setApplication(Application app) {
        mApp = app;
    }

    private static int convertKeyToReqCode(String aKey) {
        return aKey.hashCode();
    }

    public static void addLocalPush(final String fKey, final String cTime, final String fMsg, final int fDisplayMode, final String fPicturePath) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            dateFormat.parse(cTime);
        } catch (ParseException e) {
        }
        // parse stores the parsed time in the formatter's own calendar. Since each call makes a
        // new formatter, this calendar is not shared between calls.
        final Calendar c = dateFormat.getCalendar();
        // A time already before now returns early, and an existing push under this key is then
        // left in place.
        if (c.before(calendar)) {
            return;
        }
        // This removal runs on the caller's thread before the background registration, so adding
        // under an existing key replaces that push.
        removeLocalPush(fKey);

        (new SSAsyncTask<Long, Long, Long>() {
            @Override protected Long doInBackground(Long... params) {
                String data = "{}";
                try {
                    data = (new JSONObject()).toString();
                } catch (Exception e) {
                }
                int id = convertKeyToReqCode(fKey);
                SSLocalPushItem item = new SSLocalPushItem(id, c, fMsg, data, fPicturePath, false);
                SSLocalPush.registerLocalPush(mApp, item);
                return null;
            }
        }).execute(gExecutor);
    }

    public static void removeLocalPush(final String aKey) {
        int id = convertKeyToReqCode(aKey);
        SSLocalPush.unregisterLocalPush(mApp, id);
    }

    public static void removeAllLocalPushes() {
        for(SSLocalPushItem item : SSLocalPush.getRegisteredLocalPushes(mApp)) {
            SSLocalPush.unregisterLocalPush(mApp, item.reqcode);
        }
    }
}
