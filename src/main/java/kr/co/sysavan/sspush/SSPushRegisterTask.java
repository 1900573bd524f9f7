/*
 * Registers the device's push token with a relay server through an HTTP form POST.
 * sendToSSPushServer reads the token and an app name from SSPushPref and gathers the form fields
 * with fillBaseParametersForRegisterToSSPushServer. It then schedules a task on the main handler
 * after 100 ms and cancels any send still waiting, so a burst of calls ends in one request. The
 * task runs doInBackground on SSPush.sPushThreadExecutor, posts every map entry as a form field
 * and passes the outcome to a ResponseHandler, which clears the "dirty" preference only on
 * success.
 */
package kr.co.sysavan.sspush;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSOkHttpClient;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class SSPushRegisterTask extends SSAsyncTask<Long, Long, Long> {
	static final String TAG = SSPush.TAG;
	
	private static final String PUSHAPI_BASE_URL = "https://relay-host.example";
	
	private HashMap<String, String> mData = null;
	private String mUrl = "";
	private ResponseHandler mRes = null;
	
	/**
	 * setParam must be called before execute, because doInBackground reads all three fields.
	 */
	public void setParam(String url, HashMap<String, String> data, ResponseHandler res) {
		mData = data;
		mUrl = url;
		mRes = res;
	}
	
	@Override
	protected Long doInBackground(Long... params) {	
		// With no data nothing is sent and the handler is never called, so a caller waiting on a
		// response hears nothing.
		if ( mData == null ) {
			return null;
		}
	
		try {
			FormBody.Builder builder = new FormBody.Builder();
			Iterator<String> it = mData.keySet().iterator();
			
			while( it.hasNext() ) {
				String key = it.next();
				String value = mData.get(key);
				builder.add(key, value);
			}
		
			OkHttpClient httpClient = SSOkHttpClient.getSharedHttpClient();
			
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(mUrl);
			requestBuilder.post(builder.build());
			
			Response response = httpClient.newCall(requestBuilder.build()).execute();
			
			// A non-2xx status still reaches the handler, with success false and the response
			// attached. Network or request-building failures take the catch branch instead, which
			// reports false with a null response.
			mRes.handleResponse(response.isSuccessful(), response);
		} catch (Exception e) {
			SSLog.e(TAG, "", e);
			
			// The handler is called again from inside the catch, and anything it throws there is
			// swallowed so the task still returns.
			try {
				mRes.handleResponse(false, null);
			} catch (Exception e1) {
			}
		}
		
		return null;
	}
	
	/**
	 * playerkey and topics are added only when they are non-empty, so the server sees those fields
	 * only when they have a value. For example, topics {a, b} are joined as "a,b" in the set's
	 * iteration order.
	 */
	static HashMap<String, String> fillBaseParametersForRegisterToSSPushServer(Context context, String subUrl, String deviceToken) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("method", subUrl);
        map.put("language", SSPushPref.getPref(context, "langugage"));
        map.put("country", SSPushPref.getPref(context, "country"));
        map.put("timezone", SSPushPref.getPref(context, "timezone"));
        map.put("devicetoken", deviceToken);
        map.put("deviceuid", SSPushPref.getPref(context, "device_uid"));
        
        String ssapiPlayerKey = SSPushPref.getPref(context, "ssapi_playerkey");
        if ( ssapiPlayerKey != null && !ssapiPlayerKey.isEmpty() ){
        	map.put("playerkey", ssapiPlayerKey);
        }
        
        map.put("appversion", SSPushPref.getPref(context, "app_version"));
        map.put("devicename", SSPushPref.getPref(context, "device_name"));
        map.put("devicemodel", SSPushPref.getPref(context, "device_model"));
        map.put("deviceversion", SSPushPref.getPref(context, "device_version"));
        
        // status reflects the current notification setting. When that setting is off, the success
        // handler also blanks the stored token.
        if( SSPush.getPushNoti(context) ) {
        	map.put("status", "active");
        } else {
        	map.put("status", "uninstalled");
        }
        
        Set<String> topicNamesSet = SSPush.getTopicsAll(context);
        if( !topicNamesSet.isEmpty() ) {
        	map.put("topics", TextUtils.join(",", topicNamesSet));
        }

        return map;
    }
	
	static private Runnable sPendingRunnable = null;
	/**
	 * synchronized keeps two callers from swapping sPendingRunnable at the same time.
	 */
	static public synchronized void sendToSSPushServer(final Context context, String method, final String deviceTokenPrefName) {
		String appName = "";
		
        String deviceToken = SSPushPref.getPref(context, deviceTokenPrefName);
        // A stored old app id takes priority over app_name, so when it is set the request goes to
        // that id's path.
        String gcmOldAppName = SSPushPref.getPref(context, "appid_old_cmsid");
        if( !TextUtils.isEmpty(gcmOldAppName) ) {
        	appName = gcmOldAppName;
        } else {
        	appName = SSPushPref.getPref(context, "app_name");
        }
		
        // Without a token or an app name no request is scheduled, and the "dirty" flag keeps its
        // current value.
        if ( TextUtils.isEmpty(deviceToken) || TextUtils.isEmpty(appName) ) {
        	SSLog.e(TAG, "sendToSSPushServer : deviceToken or appid is empty");
        	return;
        }
        
        // 서버 등록을 위한 각종 변수 채우기
        HashMap<String, String> data = SSPushRegisterTask.fillBaseParametersForRegisterToSSPushServer(context, method, deviceToken);
        
        String appStoreUrl = System.getProperty("sysavan.push.relay.url", PUSHAPI_BASE_URL) + "/" + appName + "/subscribe/";
        
        final SSPushRegisterTask task = new SSPushRegisterTask();
        task.setParam(appStoreUrl, data, new ResponseHandler() {
			@Override
			public void handleResponse(boolean success, Response response) {
				if (success) {
					SSLog.e(TAG, "sendToSSPushServer request success" );
					// 서버 등록 성공시에만 dirty = false로 설정
					SSPushPref.setPrefBool(context, "dirty", false);
					
					// 수신을 설정한 상태가 아니라면 setting이 off인 상태임으로.. device token도 삭제
					if( !SSPush.getPushNoti(context) ) {
						// Once the token is blanked, later calls stop at the empty-token check
						// until a new token is saved.
						SSPushPref.setPref(context, deviceTokenPrefName, "");
					}
				} else {
					if( response != null ) {
						int statusCode = response.code();
						SSLog.e(TAG, "sendToSSPushServer request error: errorCode = " + statusCode );
					}
				}
			}
		});
        
        // Replace any pending send so that rapid calls collapse into one request
        SSPush.gMainHandler.removeCallbacks(sPendingRunnable);
        // Each runnable captures the task built by its own call, so a runnable removed before it
        // fires never executes its task.
        sPendingRunnable = new Runnable() {
        	@Override
        	public void run() {
        		task.execute(SSPush.sPushThreadExecutor, new Long[0]);
        	}
        };
        // For example, for two calls 50 ms apart, the first runnable is removed before it fires,
        // and only the second task runs, about 100 ms after the second call.
        SSPush.gMainHandler.postDelayed(sPendingRunnable, 100);
	}
	
	/**
	 * doInBackground calls this on the task's executor thread, once per task when data was set.
	 */
	public interface ResponseHandler {
		public void handleResponse(boolean success, Response response);
	}
}
