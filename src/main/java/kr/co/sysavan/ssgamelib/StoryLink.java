/*
 * Reuses KakaoLink's link building and opening with the posting base; the private constructor
 * makes getLink, which hides the parent's, the way to get one. openKakaoLink sends post, appid,
 * appver, appmsg and urlinfo in that order, with urlInfo serialized as a JSON object.
 */
package kr.co.sysavan.ssgamelib;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 카카오스토리에 글을 올리는 링크(storylink://posting?...)를 만들고, 받을 수 있는 앱이 설치되어 있으면 Intent로 실행합니다.
 */
public class StoryLink extends KakaoLink {

    private StoryLink(Context context) {
        super(context, "storylink://posting");
    }

    public static StoryLink getLink(Context context) {
        return new StoryLink(context);
    }

    /** appMessageJson: 앱에 넘길 메시지(JSON), urlInfo: title, desc, imageurl(String[]), type */
    public void openKakaoLink(Activity activity, String post, String appId, String appVer, String appMessageJson, String encoding,
            Map<String, Object> urlInfo) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("post", post);
        params.put("appid", appId);
        params.put("appver", appVer);
        params.put("appmsg", appMessageJson);
        try {
            params.put("urlinfo", new JSONObject(urlInfo).toString());
        } catch (Exception e) {
            // If urlInfo can't be turned into JSON, an empty object is sent instead.
            params.put("urlinfo", "{}");
        }
        openLink(activity, params, encoding);
    }
}
