/*
 * Schedules, stores and delivers local notifications. registerLocalPush saves an item as JSON in
 * the "localpushdb" SharedPreferences under its reqcode and sets an AlarmManager alarm whose
 * broadcast Intent carries that reqcode as its action. When the alarm fires, onReceive turns the
 * action back into the reqcode, reloads the item, hands it to SSPushMsgHandler and deletes the
 * entry. Scheduling, cancelling and listing are serialized on gSync.
 */
package kr.co.sysavan.sspush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSLocalPush extends BroadcastReceiver {
    public static final String INTENT_EXTRA_DATA_KEY = "localpushinfo";
    public static final String PrefName = "localpushdb";
    static final Object gSync = new Object();
    public static final String TAG = "SSLocalPush";

    static void addToDb(Context context, SSLocalPushItem item) {
        if (item == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PrefName, 0);
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Keys are the decimal reqcode, so a second item with the same reqcode replaces the
            // first; commit writes synchronously before returning.
            editor.putString("" + item.reqcode, item.toJsonObject().toString());
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "addToDb error", e);
        }
    }

    static void removeFromDb(Context context, int reqcode) {
        SharedPreferences prefs = context.getSharedPreferences(PrefName, 0);
        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("" + reqcode);
            editor.commit();
        } catch (Exception e) {
            Log.e(TAG, "removeFromDb error", e);
        }
    }

    static SSLocalPushItem getFromDb(Context context, int reqcode) {
        SharedPreferences prefs = context.getSharedPreferences(PrefName, 0);
        String jsonStr = prefs.getString("" + reqcode, null);
        if (jsonStr != null) {
            try {
                // The item constructor logs and swallows its own field errors, so this catch is
                // reached mainly by text that is not valid JSON. Such an entry is deleted, so
                // later lookups return null.
                return new SSLocalPushItem(new JSONObject(jsonStr));
            } catch (Exception ex) {
                Log.e(TAG, "getFromDb parsing error");
                removeFromDb(context, reqcode);
                return null;
            }
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int reqcode = -1;
        try {
            // The action is the reqcode set in registerLocalPush; a non-numeric action leaves -1,
            // whose lookup normally finds nothing.
            reqcode = Integer.parseInt(action);
        } catch (Exception ex) {
        }
        SSLocalPushItem item = getFromDb(context, reqcode);
        if (item != null) {
            Log.i(TAG, "onReceive " + item.toJsonObject().toString());
            SSPushExtInfo info = convertLocalPushItemToSSPushExtInfo(context, item);
            Bundle data = new Bundle();
            data.putString(INTENT_EXTRA_DATA_KEY, item.toJsonObject().toString());
            SSPushMsgHandler.handleMessage(context, info, item.noti_id, data, "localpush");
        } else {
            Log.i(TAG, "onReceive item = null");
        }
        // Runs whether or not an item was found, so each fired alarm leaves no stored entry
        // behind.
        removeFromDb(context, reqcode);
    }

    private static SSPushExtInfo convertLocalPushItemToSSPushExtInfo(Context context, SSLocalPushItem item) {
        JSONObject extJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(item.pictureUri)) {
                String value = item.pictureUri;
                // Absolute paths become file URIs, so "/sdcard/a.png" becomes
                // "file:/sdcard/a.png"; values already in URI form, such as those from
                // picUriFromAsset, pass through unchanged.
                if (value.startsWith("/")) {
                    value = (new File(value)).toURI().toString();
                }
                extJson.put("img_url", value);
            }
        } catch (JSONException ex) {
            Log.e(TAG, "", ex);
        }
        String extStr = extJson.toString();
        return SSPushExtInfo.create(context, "", item.title, item.msg, extStr);
    }

    public static ArrayList<SSLocalPushItem> getRegisteredLocalPushes(Context context) {
        ArrayList<SSLocalPushItem> pushes = new ArrayList<>();
        synchronized (gSync) {
            SharedPreferences prefs = context.getSharedPreferences(PrefName, 0);
            Map<String, ?> all = prefs.getAll();
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                try {
                    // An entry that fails to parse is logged and skipped but stays stored, unlike
                    // in getFromDb, which deletes it.
                    JSONObject jsonObject = new JSONObject((String) entry.getValue());
                    pushes.add(new SSLocalPushItem(jsonObject));
                } catch (Exception ex) {
                    Log.e(TAG, "Parsing error", ex);
                }
            }
        }

        return pushes;
    }

    public static void registerLocalPush(Context context, SSLocalPushItem item) {
        synchronized (gSync) {
            Intent intent = new Intent(context, SSLocalPush.class);
            intent.putExtra(INTENT_EXTRA_DATA_KEY, item.toJsonObject().toString());
            // Using the reqcode as both action and request code makes each alarm's PendingIntent
            // distinct, because Intent matching ignores extras; unregisterLocalPush rebuilds the
            // same action and code to find it again.
            intent.setAction("" + item.reqcode);
            PendingIntent pi = PendingIntent.getBroadcast(context, item.reqcode, intent, PendingIntent.FLAG_IMMUTABLE);
            addToDb(context, item);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Type 0 is RTC_WAKEUP: the fire time is wall-clock milliseconds, and the alarm may
            // wake the device, even in idle mode.
            am.setAndAllowWhileIdle(0, item.firetime.getTimeInMillis(), pi);
        }
    }

    public static void registerLocalPush(Context context, int reqcode, Calendar firetime, String msg, String data, boolean silentMode) {
        SSLocalPushItem item = new SSLocalPushItem(reqcode, firetime, msg, data, silentMode);
        registerLocalPush(context, item);
    }

    public static void registerLocalPush(Context context, int reqcode, Calendar firetime, String msg, String data) {
        registerLocalPush(context, reqcode, firetime, msg, data, false);
    }

    public static void unregisterLocalPush(Context context, int reqcode) {
        synchronized (gSync) {
            // Only reqcodes with a readable stored entry are cancelled; if the entry is missing or
            // has just been discarded as corrupt, any alarm still scheduled stays set.
            if (getFromDb(context, reqcode) != null) {
                Intent intent = new Intent(context, SSLocalPush.class);
                intent.setAction("" + reqcode);
                PendingIntent pi = PendingIntent.getBroadcast(context, reqcode, intent, PendingIntent.FLAG_IMMUTABLE);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(pi);
                removeFromDb(context, reqcode);
            }
        }
    }
}
