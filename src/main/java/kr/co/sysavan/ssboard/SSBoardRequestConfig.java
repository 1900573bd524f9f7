/*
 * A string-to-string map of board settings that doubles as the query parameters of the board URL.
 * Entries are trimmed on the way in, whether they come from the fluent setters, a URI query or a
 * JSON object. toJSONString serializes the map so SSBoardActivity can rebuild it from an Intent
 * extra. makeURL turns the map into url/boardset/board[/write]?params; the parameters gain os,
 * os_ver and app_ver and lose the keys used for the path and for web view settings.
 */
package kr.co.sysavan.ssboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SSBoardRequestConfig extends HashMap<String, String> {

    public static final int BOARD_PROTOCOL_VER = 1;

    public static final String DEFAULT_URL = "https://forum.example/";


    // [key - setting board]
    public static final String APP_ID_KEY = "app_id";
    public static final String BOARDSET_UID_KEY = "boardset_uid";
    public static final String BOARD_UID_KEY = "board_uid";
    public static final String BOARD_TITLE_KEY = "board_title";
    public static final String BOARD_IMAGE_URL_KEY = "board_image_url";

    // [key - writer]
    public static final String USER_NAME_KEY = "name";
    public static final String USER_TITLE_KEY = "title";
    public static final String USER_PROFILE_IMAGE_URL_KEY = "image_url";

    public static final String URL_KEY = "url";
    public static final String PLAYER_KEY = "player_key";

    public static final String APP_VER_KEY = "app_ver";

    public static final String OS_KEY = "os";
    public static final String OS_VALUE = "android";

    public static final String OS_VER_KEY = "os_ver";
    /**
     * The numeric API level, such as "19", not the release name.
     */
    private static final String OS_VER_VALUE = String.valueOf(Build.VERSION.SDK_INT);

    /**
     * SSBoardWebView.initializeWebView reads both as flags that are on only for the text true in
     * any case; neither is ever sent as a URL parameter.
     */
    public static final String OVERVIEWMODE_KEY = "overview";
    public static final String OVERWRITEUSERAGENT_KEY = "overwriteuseragent";

    /**
     * Replaces the WebView user agent only when the overwriteuseragent flag is on.
     */
    public static final String USER_AGENT = "SSBoard_aos";


    /**
     * Presetting the base url means a fresh config already has the first part of the path that
     * makeURL needs.
     */
    public SSBoardRequestConfig() {
        super();
        setUrl(DEFAULT_URL);
    }

    private boolean mForWriting = false;

    public boolean isForWriting() {
        return mForWriting;
    }


    private void assertNotContains(String key) {
        if (this.containsKey(key) == false) {
            throw new IllegalStateException(key + " is not set");
        }
    }

    /**
     * For url B, boardset_uid "7", board_uid "3" and the writing flag set, this gives
     * "B/7/3/write?" followed by the parameters. A uid that was never set is formatted as the text
     * null.
     */
    String makeURL(Context context) {

        String boardset_uid = this.get(BOARDSET_UID_KEY);
        String board_uid = this.get(BOARD_UID_KEY);

        return String.format("%s/%s/%s%s?%s",
                this.get(URL_KEY),
                boardset_uid,
                board_uid,
                (isForWriting() ? "/write" : ""),
                makeURLParameters(context));
    }

    String makeURLParameters(Context context) {
        // Works on a copy, so the added os, os_ver and app_ver entries never end up in this
        // config.
        HashMap<String, String> map = new HashMap<String, String>(this);

        // add some
        map.put(OS_KEY, OS_VALUE);
        // Together with the line above, this always overwrites any os or os_ver the caller set.
        map.put(OS_VER_KEY, OS_VER_VALUE);

        // app_ver comes from the installed package's versionName only when the caller set none; if
        // the lookup fails it is logged and the parameter is left out.
        if (map.containsKey(APP_VER_KEY) == false) {
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String version = pInfo.versionName;
                map.put(APP_VER_KEY, version);
            }
            catch (Exception e) {
                Log.e("ssboard", "", e) ;
            }
        }

        StringBuilder sb = new StringBuilder();

        // keys used to build the path or the web view settings are not sent as parameters
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys are compared without case, so "URL" is withheld too. Every other entry becomes
            // &key=value with both sides UTF-8 form-encoded, where a space becomes +. HashMap
            // order means the parameter order is not fixed.
            if (URL_KEY.equalsIgnoreCase(entry.getKey())) {
            } else if (OVERVIEWMODE_KEY.equalsIgnoreCase(entry.getKey())) {
            } else if (BOARDSET_UID_KEY.equalsIgnoreCase(entry.getKey())) {
            } else if (BOARD_UID_KEY.equalsIgnoreCase(entry.getKey())) {
            } else if (OVERWRITEUSERAGENT_KEY.equalsIgnoreCase(entry.getKey())) {
            } else try {
                sb.append("&");
                sb.append(String.format("%s=%s",
                        URLEncoder.encode(entry.getKey(), "utf-8"),
                        URLEncoder.encode(entry.getValue(), "utf-8")));
            }
            catch (Exception e) {
                Log.e("ssboard", "", e) ;
            }
        }

        String ret = sb.toString();
        // Drops the separator added before the first pair, e.g. "&os=android&os_ver=19" becomes
        // "os=android&os_ver=19".
        if (ret.startsWith("&")) {
            ret = ret.substring(1);
        }
        return ret;
    }

    /**
     * Only adds /write to the path; the flag is a field rather than a map entry, so it is neither
     * sent as a parameter nor serialized.
     */
    public SSBoardRequestConfig setForWriting() {
        mForWriting = true;
        return this;
    }

    /**
     * Each setter goes through the trimming put override and returns this, so calls can be
     * chained.
     */
    public SSBoardRequestConfig setAppId(String value) {
        this.put(APP_ID_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setBoardsetUid(String value) {
        this.put(BOARDSET_UID_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setBoardUid(String value) {
        this.put(BOARD_UID_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setBoardTitle(String value) {
        this.put(BOARD_TITLE_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setBoardImageUrl(String value) {
        this.put(BOARD_IMAGE_URL_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setUserName(String value) {
        this.put(USER_NAME_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setUserTitle(String value) {
        this.put(USER_TITLE_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setUserProfileImageUrl(String value) {
        this.put(USER_PROFILE_IMAGE_URL_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setUrl(String value) {
        this.put(URL_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setAppVer(String value) {
        this.put(APP_VER_KEY, value);
        return this;
    }

    public SSBoardRequestConfig setPlayerKey(String value) {
        this.put(PLAYER_KEY, value);
        return this;
    }

    /**
     * SSBoardDialog notifies it on dismiss and SSBoardWebView copies it; a config rebuilt from
     * JSON in SSBoardActivity has none.
     */
    SSBoardResultListener mResultListener = null ;

    public SSBoardRequestConfig setRegisterResultListener(SSBoardResultListener l) {
        mResultListener = l ;
        return this ;
    }

    //-----------------------------------------------------------------------------

    // [public]
    public String toJSONString() {
        // Only map entries go into the JSON, so fields such as mForWriting and mResultListener are
        // dropped.
        JSONObject o = new JSONObject(this) ;
        return o.toString() ;
    }

    //-----------------------------------------------------------------------------

    @SuppressLint("deprecation")
    public void put(Uri uri)
    {
        // A null uri is ignored. For a name that repeats, getQueryParameter yields only its first
        // value. Before API 11 Uri has no getQueryParameterNames, so the local parser supplies the
        // names.
        if (uri != null) {
            //noinspection ConstantConditions
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
                Set<String> keys = getQueryParameterNames(uri);
                for(String key:keys)
                {
                    String v = uri.getQueryParameter(key) ;
                    if(v!=null) put(key, v) ;
                }
            }
            else {
                Set<String> keys = uri.getQueryParameterNames() ;
                for(String key:keys)
                {
                    String v = uri.getQueryParameter(key) ;
                    if(v!=null) put(key, v) ;
                }
            }
        }
    }

    /**
     * Returns the decoded names in first-seen order without duplicates. For "a=1&b&a=2&c%20d=3"
     * the passes cut "a", "b" (no '=' before the next '&', so the name runs to the '&'), "a" again
     * and "c%20d", giving {a, b, c d}.
     */
    private static Set<String> getQueryParameterNames(Uri uri) {
        //noinspection ConstantConditions
        if (uri.isOpaque()) {
            return new LinkedHashSet<String>();
        }

        String query = uri.getEncodedQuery();
        // A query that is present but empty still runs the loop once and yields one empty name.
        if (query == null) {
            return new LinkedHashSet<String>();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            try
            {
                // Only UnsupportedEncodingException is caught; a malformed escape such as a lone %
                // makes URLDecoder throw IllegalArgumentException out of this method.
                names.add(URLDecoder.decode(name, "utf-8"));
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // Move start to end of name.
            start = end + 1;
        } while (start < query.length());

        return names;
    }


    public void put(JSONObject o)
    {
        Iterator<String> keys = o.keys() ;
        while(keys.hasNext())
        {
            String key = keys.next() ;
            // optString turns numbers and booleans into text, so 1 is stored as "1".
            String value = o.optString(key, null) ;
            if(value!=null) put(key, value) ;
        }
    }

    @Override
    public String put(String key, String value)
    {
        // Trims both sides, e.g. (" title ", " hi ") is stored as ("title", "hi"). A null key
        // throws NullPointerException, and a null value is stored as null.
        return super.put(key.trim(), value!=null ? value.trim(): value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        // Each entry is routed through put so that bulk copies get the same trimming.
        Set<?extends Entry<? extends String, ? extends String>> set = map.entrySet() ;
        for(Entry<? extends String, ? extends String> entry : set)
        {
            put(entry.getKey(), entry.getValue()) ;
        }
    }


}
