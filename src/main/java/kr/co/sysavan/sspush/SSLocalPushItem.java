/*
 * Holds one local notification and converts it to and from the JSON that SSLocalPush stores.
 * Fields are serialized under the keys reqcode, firetime, msg, data, picturepath, silentmode,
 * noti_id and title. firetime is written as 14 digits in the pattern yyyyMMddHHmmss in GMT,
 * through one SimpleDateFormat shared by all instances, whose time zone every constructor sets.
 */
package kr.co.sysavan.sspush;

import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class SSLocalPushItem {
    public static final String DateFormatPattern = "yyyyMMddHHmmss";
    public static final String TAG = "SSLocalPushItem";
    public static final SimpleDateFormat DateFormat = new SimpleDateFormat(DateFormatPattern, Locale.US);
    public Calendar firetime;
    public String data;
    public String msg;
    public String pictureUri;
    public String title;
    public int reqcode;
    public boolean silentMode;
    /**
     * Only the JSON constructor sets this, so items built in code carry 0.
     */
    public int noti_id;
    public SSLocalPushItem(int reqcode,
                           Calendar firetime,
                           String msg,
                           String data,
                           boolean silentMode,
                           String title) {
        this.reqcode = 0;
        this.firetime = null;
        this.pictureUri = "";
        this.msg = "";
        this.data = "";
        this.title = "";
        this.silentMode = false;
        this.noti_id = 0;
        DateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.reqcode = reqcode;
        this.firetime = firetime;
        this.msg = msg;
        this.data = data;
        this.silentMode = silentMode;
        this.title = title;
    }

    public SSLocalPushItem(int reqcode,
                           Calendar firetime,
                           String msg,
                           String data,
                           boolean silentMode) {
        this(reqcode, firetime, msg, data, silentMode, "");
    }

    public SSLocalPushItem(int reqcode,
                           Calendar firetime,
                           String msg,
                           String data,
                           String pictureUri,
                           boolean silentMode) {
        // Unlike the five-argument form, this passes a null title rather than an empty one, and
        // toJsonObject then leaves out the title key.
        this(reqcode, firetime, msg, data, silentMode, null);
        this.pictureUri = pictureUri;
    }

    public SSLocalPushItem(int reqcode,
                           Calendar firetime,
                           String msg,
                           String data,
                           String pictureUri,
                           boolean silentMode,
                           String title) {
        this(reqcode, firetime, msg, data, silentMode, title);
        this.pictureUri = pictureUri;
    }

    public SSLocalPushItem(JSONObject jo) {
        this.reqcode = 0;
        this.firetime = null;
        this.pictureUri = "";
        this.msg = "";
        this.data = "";
        this.title = "";
        this.silentMode = false;
        this.noti_id = 0;
        try {
            DateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            this.reqcode = jo.getInt("reqcode");
            // Assigned before parsing, so a bad firetime string leaves the current time here, with
            // every later field at its default; a missing or non-integer reqcode leaves 0 and
            // firetime null.
            this.firetime = Calendar.getInstance();
            this.firetime.setTime(DateFormat.parse(jo.getString("firetime")));
            this.msg = jo.optString("msg", "");
            this.data = jo.optString("data", "");
            this.pictureUri = jo.optString("picturepath", "");
            this.silentMode = jo.optBoolean("silentmode", false);
            this.noti_id = jo.optInt("noti_id", 0);
            // Defaults to null, not to an empty string, when the key is absent.
            this.title = jo.optString("title", null);
        } catch (Exception ex) {
            Log.e(TAG, "", ex);
        }
    }

    public static String picUriFromAsset(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        return "file:///android_asset/" + path;
    }

    public static String picUriFromFile(File file) {
        return file.toURI().toString();
    }

    public JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("reqcode", this.reqcode);
            // Any exception here is swallowed and the keys already put are returned; with a null
            // firetime the object holds only reqcode.
            jo.put("firetime", DateFormat.format(this.firetime.getTime()));
            jo.put("msg", this.msg);
            jo.put("data", this.data);
            jo.put("picturepath", this.pictureUri);
            jo.put("silentmode", this.silentMode);
            jo.put("noti_id", this.noti_id);
            jo.put("title", this.title);
        } catch (Exception ex) {
        }
        return jo;
    }
}
