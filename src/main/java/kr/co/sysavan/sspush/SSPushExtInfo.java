/*
 * Holds one push message's display and behaviour settings. parse fills the fields from a Bundle:
 * defaults come from the stored SSPush values and the app's own label and icon, and an optional
 * JSON string under "sspush_json" overrides them. create packs separate arguments into the Bundle
 * keys that parse reads. convertToBundle writes the fields back out under snake_case keys. A msg
 * that starts with the colour header is rewritten into font tags and flagged with is_html.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SSPushExtInfo {

	/**
	 * Marks msg as colour-tagged text; convertColorCodeTag strips this prefix before rewriting the
	 * tags.
	 */
	static final String COLOR_TEXT_HEADER = "#colortxt#";
	
	public class Style {
		public static final String txt		= "txt";
		public static final String bigTxt	= "bigtxt";
		public static final String bigPic	= "bigpic";
	}
	
	public class Option {
		public static final String sys		= "sys";
		public static final String def		= "def";
		public static final String none		= "none";
		public static final String custom	= "custom";
		@Deprecated
		public static final String market	= "market";
		@Deprecated
		public static final String run_app	= "run_app";
		public static final String web		= "web";
	}
	
	//------------
	
	public String msg_id = "";
	public int badge_cnt = 0;
	public boolean wake_on = true;
	public boolean is_html = false;
	
	public int largeIconResId = 0;
	public int smallIconResId = 0;
	public int smallIconCircleColor = 0xffffffff;
	
	public String style = Style.txt;
	/**
	 * When the JSON is parsed but has no img_url key, parse sets this to null rather than to this
	 * default.
	 */
	public String img_url = Option.def;
	
	public String ticker = "";
	public String title = "";
	public String msg = "";
	public String bigTitle = "";
	public String bigMsg = "";
	
	public String sound = Option.sys;
	public String vibrate = Option.sys;
	public String vibratePatterns = "";
	public String light = Option.sys;
	
	public String uid = "";
	public boolean ignoreIfEqual = false;
	public String expiredDate = "";
	
	public String includeCountries = "";
	public String excludeCountries = "";
	
	public String meta = "";

	public String touchEvt = Option.def;
	public String touchEvtData = "";
	
	public String minimumAppVersion = "";
	
	public String campaign_id = "";
	public int max_show_cnt = 0;
	public String linkedPopupEventIdPrefix = "";
	
	//================================================================================================

	public Bundle convertToBundle()
	{
		// is_html is not written here, so a reader of the Bundle sees msg only in its converted
		// font-tag form when it was colour-tagged.
		Bundle b = new Bundle();
		
		b.putString("msg_id", msg_id);
		b.putInt("badge_cnt", badge_cnt);
		b.putBoolean("wake_on", wake_on);
		
		b.putInt("large_icon_resid", largeIconResId);
		b.putInt("small_icon_resid", smallIconResId);
		b.putInt("small_icon_color_value", smallIconCircleColor);
		
		b.putString("style", style);
		b.putString("img_url", img_url);
		
		b.putString("ticker", ticker);
		b.putString("title", title);
		b.putString("msg", msg);
		b.putString("big_title", bigTitle);
		b.putString("big_msg", bigMsg);
		
		b.putString("sound", sound);
		b.putString("vibrate", vibrate);
		b.putString("vibrate_patterns", vibratePatterns);
		b.putString("light", light);
		
		b.putString("uid", uid);
		b.putBoolean("ignore_if_equal", ignoreIfEqual);
		b.putString("expired_date", expiredDate);
		
		b.putString("include_countries", includeCountries);
		b.putString("exclude_countries", excludeCountries);
		
		b.putString("meta", meta);
		
		b.putString("touch_evt", touchEvt);
		b.putString("touch_evt_data", touchEvtData);

		b.putString("minimum_appversion", minimumAppVersion);
		
		b.putString("campaign_id", campaign_id);
		b.putInt("max_show_cnt", max_show_cnt);
		b.putString("linked_popup_event_id_prefix", linkedPopupEventIdPrefix);
		
		return b;
	}
	
	//================================================================================================
	
	public static final String ASSET_IMG_URI_PREFIX = "file:///android_asset/";

	//------------------------------------------------------------------------------------------------

	public static SSPushExtInfo create(Context context, String msgid, String title, String msg, String sspush_json)
	{
		// Wraps the arguments in the same keys a received Bundle carries, so parse runs exactly as
		// for a delivered push; parse's result (whether the JSON was valid) is discarded.
		SSPushExtInfo ret = new SSPushExtInfo();
		Bundle b = new Bundle();
		
		b.putString("msg_id", msgid);
		b.putString("title", title);
		b.putString("msg", msg);
		b.putString("sspush_json", sspush_json);
		
		ret.parse(context, b);
		
		return ret;
	}
	
	/**
	 * Returns true only when "sspush_json" is present and parses as a JSON object; otherwise the
	 * text fields fall back to the Bundle title and msg.
	 */
	public boolean parse(Context context, Bundle b)
	{
		PackageManager manager = context.getPackageManager();
		
		msg_id = b.getString("msg_id");
		if (msg_id == null)
			msg_id = "";

		msg = b.getString("msg");
		if (msg == null)
			msg = "";

		//--------------------------------------------------------------
		// setParseDefault
		
		String apptitle = SSPush.getAppName(context);
		// The app name stored through SSPush wins; the package's application label is used only
		// when that is null or empty.
		if (TextUtils.isEmpty(apptitle))
		{
			apptitle = (String) manager.getApplicationLabel(context.getApplicationInfo());
		}
		
		String pushTitle = b.getString("title");
		if (TextUtils.isEmpty(pushTitle))
			pushTitle = apptitle;
		
		{
			int resId = SSPush.getIconResVal(context);
			// A stored large icon of -1 or 0 counts as unset and falls back to the application's
			// launcher icon.
			if (resId == -1 || resId == 0)
				resId = context.getApplicationInfo().icon;
			
			largeIconResId = resId;
		}
		smallIconResId = SSPush.getSmallIconResVal(context);
		smallIconCircleColor = SSPush.getIconCircleColorVal(context);
		
		// The Bundle badge arrives as a string; a non-numeric value throws, the exception is
		// swallowed, and badge_cnt keeps its earlier value (0 on a fresh object).
		try {
			String badge = b.getString("badge");
			if (badge != null && badge.length() > 0) {
				badge_cnt = Integer.parseInt(badge);
			}
		} catch (Exception e) {
		}
		
		// This flag only serves as the default for the JSON wake_on key; without valid JSON,
		// wake_on keeps its current value.
		boolean wakeOnFlag = b.getBoolean("wake_on", true);
		
		//--------------------------------------------------------------
		// SSPush JSON Parsing
		
		boolean isJsonParsed = false;
		String json_sspush_obj = b.getString("sspush_json");
		
		if (json_sspush_obj != null)
		{
			try {
				JSONObject sspush_obj = new JSONObject(json_sspush_obj);
				isJsonParsed = true;
				
				badge_cnt = sspush_obj.optInt("badge_cnt", badge_cnt);
				wake_on = sspush_obj.optBoolean("wake_on", wakeOnFlag);
				
				style = sspush_obj.optString("style", Style.txt).trim();
				img_url = sspush_obj.optString("img_url", null);
				
				title = sspush_obj.optString("title", pushTitle);
				msg = sspush_obj.optString("msg", msg);
				// ticker and big_msg default to msg before colour conversion, so if msg was
				// colour-tagged they keep the raw tag text; only msg itself is converted below.
				ticker = sspush_obj.optString("ticker", msg).trim();
				bigTitle = sspush_obj.optString("big_title", title).trim();
				bigMsg = sspush_obj.optString("big_msg", msg).trim();
				
				sound = sspush_obj.optString("sound", Option.sys).trim();
				vibrate = sspush_obj.optString("vibrate", Option.sys).trim();
				vibratePatterns = sspush_obj.optString("vibrate_patterns", "").trim();
				light = sspush_obj.optString("light", Option.sys).trim();
				
				uid = sspush_obj.optString("uid", "").trim();
				ignoreIfEqual = sspush_obj.optBoolean("ignore_if_equal", false);
				expiredDate = sspush_obj.optString("expired_date", "").trim();
				
				includeCountries = sspush_obj.optString("include_countries", "").trim();
				excludeCountries = sspush_obj.optString("exclude_countries", "").trim();
				
				meta = sspush_obj.optString("meta", "").trim();
				
				touchEvt = sspush_obj.optString("touch_evt", Option.def);
				touchEvtData = sspush_obj.optString("touch_evt_data", "");
				
				minimumAppVersion = sspush_obj.optString("minimum_appversion", "");
				
				campaign_id	= sspush_obj.optString("campaign_id", "").trim();
				max_show_cnt = sspush_obj.optInt("max_show_cnt", 0);
				
				linkedPopupEventIdPrefix = sspush_obj.optString("linked_popup_event_id_prefix", "");
			}
			catch (JSONException jsone) {
				// Fields assigned before the failing key stay set; only the text fields and style
				// are reset below.
				isJsonParsed = false;
			}
		}
		
		// This runs on msg from either the JSON or the Bundle, so both sources can carry colour
		// tags.
		is_html = msg.startsWith(COLOR_TEXT_HEADER);
		if (is_html)
		{
			msg = convertColorCodeTag(msg);
		}
		
		// Only style and the text fields are reset here; sound, vibrate, light and the other
		// options keep their current values.
		if (! isJsonParsed)
		{
			style = Style.txt;
			title = pushTitle;
			ticker = msg;
			bigTitle = pushTitle;
			bigMsg = msg;
		}
		
		title = title.trim();

		return isJsonParsed;
	}
	
	//------------------------------------------------------------------------------------------------

	private String convertColorCodeTag(String sz)
	{
		// The string is walked from its end, so later tags are rewritten first and earlier indices
		// stay valid. Example: "Hi [ff0000]red[-] ok" has "[-]" at 14, ']' at 10 and '[' at 3; the
		// gap is 7, giving "Hi <font color=#ff0000>red</font> ok". The next search runs from index
		// 3, finds nothing and ends.
		sz = sz.substring(COLOR_TEXT_HEADER.length());
		
		int last_idx = sz.lastIndexOf("[-]");
		while (last_idx > -1)
		{
			int colorEnd = sz.lastIndexOf(']', last_idx);
			int colorStart = sz.lastIndexOf('[', colorEnd);
			
			// A gap of 7 means exactly six characters between the brackets. Any other gap leaves
			// the text unchanged, and the search still resumes before colorStart. When colorStart
			// is -1, the next lastIndexOf also returns -1 and the loop stops.
			if (colorStart > -1 && colorEnd > -1 && colorEnd - colorStart == 7)
			{
				StringBuilder sb = new StringBuilder();
				
				sb.append(sz, 0, colorStart);
				sb.append("<font color=#");
				sb.append(sz, colorStart+1, colorEnd);
				sb.append(">");
				sb.append(sz, colorEnd+1, last_idx);
				sb.append("</font>");
				
				if (sz.length() > last_idx + 3)
					sb.append(sz, last_idx + 3, sz.length());
				
				sz = sb.toString();
			}
			
			// continue searching before the opening color tag
			last_idx = sz.lastIndexOf("[-]", colorStart);
		}
		
		return sz;
	}

}
