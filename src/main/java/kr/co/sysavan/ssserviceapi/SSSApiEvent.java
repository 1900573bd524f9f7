/*
 * Lists, checks and applies events for a player on a service API, using the same shared-instance
 * and executor setup as the counter client. initialize stores the application context and records
 * the event API version; inst returns one shared instance. Each method formats a URL from mUrl and
 * the player's keys and runs a task from SSServiceApi on mTaskExecutor. Its handler reports either
 * parsed results or a fixed failure value, which is false with 0 or false with null. Event lists
 * are filtered so that only events the player can still apply reach the caller.
 */
package kr.co.sysavan.ssserviceapi;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspush.SSOneThreadExecutor;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SSSApiEvent {
	public static final String SSSAPI_EVENT_URL = "https://service-host.example";
	public static final String SSSAPI_EVENT_TEST_URL = "http://service-host.example";
	
	private static final int SSSAPI_EVENT_FOR_ANDROID_VERSION = 1;
	private static final String TAG = "sssapi_event";
	
	/**
	 * Set once by initialize; until then it is null and request tasks are created with a null
	 * context.
	 */
	private static Context gContext;
	
	public interface OnSSSApiEventListListener {
		public void onSSSApiEventList(boolean success, JSONArray events);
	}

	public interface OnSSSApiEventCheckListener {
		public void onSSSApiEventCheck(boolean success, int appliedCount);
	}
	
	public interface OnSSSApiEventApplyListener {
		public void onSSSApiEventApplied(boolean success, int appliedCount);
	}
	
	ThreadPoolExecutor mTaskExecutor;
	private String mUrl = System.getProperty("sysavan.serviceapi.url", SSSAPI_EVENT_URL);
	private static SSSApiEvent gInstance;
	
	public static void initialize(Context context) {
		if( gContext == null ) {
			gContext = context.getApplicationContext();
			SSServiceApi.initialize(gContext);
			
			// The stored version is only raised, never lowered, the same as in the counter client.
			if( SSServiceApi.getLastVersionSSSApiForAndroid("event") < SSSAPI_EVENT_FOR_ANDROID_VERSION ) {
				SSServiceApi.setLastVersionSSSApiForAndroid("event", SSSAPI_EVENT_FOR_ANDROID_VERSION);
			}
		}
	}
	
	public synchronized static SSSApiEvent inst()
	{
		if(gInstance == null)
		{
			gInstance = new SSSApiEvent();
		}
		return gInstance;
	}
	
	public SSSApiEvent()
	{		
		// Either gives this instance its own single-thread executor or shares the common one.
		if( SSServiceApi.config_UseSeperateThreadPool == true ) {
			setThreadPoolExecutor(new SSOneThreadExecutor(TAG));
		} else {
			setThreadPoolExecutor(SSServiceApi.gCommonTaskExecutor);
		}
	}
	
	public synchronized void setUrl(String eventUrl)
	{
		mUrl = eventUrl;
	}

	synchronized void setThreadPoolExecutor(ThreadPoolExecutor executor)
	{
		mTaskExecutor = executor;
	}
	
	public void eventCheck(final SSSApiPlayer player, final int eventId, final OnSSSApiEventCheckListener listener) {
		// For example, event id 7 gives ".../event/check/7/?public_key=KEY"; the key is inserted
		// as given.
		String eventCheckUrl = String.format(Locale.US, "%s/event/check/%d/?public_key=%s", mUrl, eventId, player.getPublicKey());
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, eventCheckUrl, null, new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				if( success && bodyString != null ) {
					try {
						JSONObject re = new JSONObject(bodyString);
						
						// Success needs both a parsed body and "success": true. "count" defaults
						// to 0 when absent, and parse errors are dropped silently and end in
						// (false, 0).
						if( re.optBoolean("success", false) == true ) {
							int appliedCount = re.optInt("count");
							
							listener.onSSSApiEventCheck(true, appliedCount);
							return;
						}
					} catch(Exception e) {
					}
				}
				
				listener.onSSSApiEventCheck(false, 0);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
	
	public void recommendEventApply(final SSSApiPlayer player, final int eventId, final String forPublicKey, final String forNameKey, final OnSSSApiEventApplyListener listener) {
		String eventApplyUrl = String.format("%s/event/apply/", mUrl);
		
		// getRawOffset ignores daylight saving, so this is the standard offset in seconds. %+d
		// always adds a sign: UTC+9 gives "+32400" and UTC-5 gives "-18000".
		int timezone = TimeZone.getDefault().getRawOffset()/1000;
		String timezoneStr = String.format(Locale.US, "%+d", timezone);
		
		FormBody.Builder form = new FormBody.Builder();
		form.add("tz_offset", timezoneStr);
		// This apply sends the private key in the form body, whereas eventApplyByEventId puts it
		// in the query string.
		form.add("private_key", player.getPrivateKey());
		form.add("event_id", String.format(Locale.US, "%d", eventId));
		// A null target key is left out of the form, not sent as an empty field.
		if( forPublicKey != null )
			form.add("for_public_key", forPublicKey);
		
		if( forNameKey != null )
			form.add("for_name_key", forNameKey);
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, eventApplyUrl, form.build(), new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				if( success && bodyString != null ) {
					try {
						JSONObject re = new JSONObject(bodyString);
						
						if( re.optBoolean("success", false) == true ) {
							int appliedCount = re.optInt("count");
							
							listener.onSSSApiEventApplied(true, appliedCount);
							return;
						}
					} catch(Exception e) {
					}
				}
				
				listener.onSSSApiEventApplied(false, 0);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
	
	public void eventList(final SSSApiPlayer player, boolean all, final OnSSSApiEventListListener listener) {
		int timezone = TimeZone.getDefault().getRawOffset()/1000;
		String timezoneStr = String.format(Locale.US, "%+d", timezone);
		
		// all is sent as "true" or "false"; the keys, realm and offset are inserted as given.
		String eventUrl = String.format("%s/event/?public_key=%s&realm=%s&tz_offset=%s&all=%s", mUrl, player.getPublicKey(), player.getRealm(), timezoneStr, String.valueOf(all));
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, eventUrl, null, new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				if( success && bodyString != null ) {
					try {
						// The body must be a JSON array; an object body throws and reports (false,
						// null).
						JSONArray events = new JSONArray(bodyString);
						
						// Keep only events that can still be applied
						JSONArray filteredResult = new JSONArray();
						for( int i=0; i<events.length(); i++ ) {
							JSONObject event = events.optJSONObject(i);
							
							// Entries that are not JSON objects are skipped.
							if( event == null )
								continue;
							
							// An event is kept when it allows multiple applications or has never
							// been applied. For example, allow_multiple false with applied_count 2
							// is dropped, while a missing applied_count counts as 0 and is kept.
							if( event.optBoolean("allow_multiple", false) == true || event.optInt("applied_count", 0) == 0 ) {
								filteredResult.put(event);
							}
						}
						
						listener.onSSSApiEventList(true, filteredResult);
						
						return;
					} catch(Exception e) {
					}
				}
				
				listener.onSSSApiEventList(false, null);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
	
	public void eventApplyByEventId(final SSSApiPlayer player, final int eventId, final OnSSSApiEventApplyListener listener) {
		int timezone = TimeZone.getDefault().getRawOffset()/1000;
		String timezoneStr = String.format(Locale.US, "%+d", timezone);
		
		// Sends the apply with no form body and the private key in the query string; the response
		// is judged by the same rules as recommendEventApply.
		String eventApplyUrl = String.format(Locale.US, "%s/event/apply/?private_key=%s&event_id=%d&tz_offset=%s", mUrl, player.getPrivateKey(), eventId, timezoneStr);
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, eventApplyUrl, null, new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				if( success && bodyString != null ) {
					try {
						JSONObject re = new JSONObject(bodyString);
						
						// Only "success": true yields the count; anything else, including a parse
						// error, ends in (false, 0).
						if( re.optBoolean("success", false) == true ) {
							int appliedCount = re.optInt("count");
							
							listener.onSSSApiEventApplied(true, appliedCount);
							return;
						}
					} catch(Exception e) {
					}
				}
				
				listener.onSSSApiEventApplied(false, 0);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
}
