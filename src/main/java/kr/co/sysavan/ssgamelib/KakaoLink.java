/*
 * Builds a link from a base scheme and query parameters and opens it with ACTION_VIEW; getLink
 * uses the sendurl base, and subclasses pass their own base through the protected constructor.
 * openKakaoAppLink collects its fields in insertion order, turns each meta-info map into a JSON
 * object inside one JSON array string, and hands the result to openLink. isAvailableIntent checks
 * whether any activity handles the bare base, without parameters.
 */
package kr.co.sysavan.ssgamelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 카카오톡으로 앱 링크 메시지를 보내는 링크(kakaolink://sendurl?...)를 만들고, 받을 수 있는 앱이 설치되어 있으면 Intent로 실행합니다.
 */
public class KakaoLink {
    private static final String TAG = "kakaolink";
    static final String API_VERSION = "2.0";

    private final Context mContext;
    private final String mBaseUrl;

    protected KakaoLink(Context context, String baseUrl) {
        mContext = context;
        mBaseUrl = baseUrl;
    }

    public static KakaoLink getLink(Context context) {
        return new KakaoLink(context, "kakaolink://sendurl");
    }

    /** 이 링크를 받을 수 있는 앱(카카오톡)이 설치되어 있는지 */
    public boolean isAvailableIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBaseUrl));
        return !mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public void openKakaoAppLink(Activity activity, String url, String message, String appId, String appVer, String appName,
            String encoding, ArrayList<Map<String, String>> metaInfoArray) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("url", url);
        params.put("msg", message);
        params.put("appid", appId);
        params.put("appver", appVer);
        params.put("appname", appName);
        params.put("type", "app");
        JSONArray metaInfos = new JSONArray();
        // metaInfoArray must not be null; an empty list sends metainfo as [].
        for (Map<String, String> metaInfo : metaInfoArray) {
            metaInfos.put(new JSONObject(metaInfo));
        }
        params.put("metainfo", metaInfos.toString());
        openLink(activity, params, encoding);
    }

    /** mBaseUrl?이름=값&... (값은 encoding으로 인코딩) 링크를 ACTION_VIEW로 실행합니다. */
    protected void openLink(Activity activity, Map<String, String> params, String encoding) {
        // apiver always comes first, then each parameter in map order, with only values encoded.
        // Example: msg "a b" and type app under UTF-8 give the base followed by
        // ?apiver=2.0&msg=a+b&type=app; a null value becomes an empty one.
        StringBuilder link = new StringBuilder(mBaseUrl).append("?apiver=").append(API_VERSION);
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                link.append('&').append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), encoding));
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.toString())));
        } catch (Exception e) {
            // An unknown encoding name or no activity for the link ends here: the error is logged
            // and nothing opens.
            Log.e(TAG, "", e);
        }
    }
}
