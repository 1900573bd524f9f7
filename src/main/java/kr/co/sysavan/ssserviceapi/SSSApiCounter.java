/*
 * Reads and writes named counters on a service API through one lazily created shared instance.
 * initialize must run first: it keeps the application context that every request task is built
 * with and records the counter API version with SSServiceApi. Each call formats a URL from mUrl
 * and the counter name, gets a request task from SSServiceApi and runs it on the executor chosen
 * in the constructor. The listener then receives either the parsed JSON object or a failure with a
 * null result.
 */
package kr.co.sysavan.ssserviceapi;

import android.content.Context;

import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspush.SSOneThreadExecutor;

import okhttp3.FormBody;

import org.json.JSONObject;

public class SSSApiCounter {
	public static final String SSSAPI_COUNTER_URL = "https://service-host.example";
	public static final String SSSAPI_COUNTER_TEST_URL = "http://service-host.example";
	
	private static final int SSSAPI_COUNTER_FOR_ANDROID_VERSION = 1;
	private static final String TAG = "sssapi_counter";
	
	/**
	 * Set once by initialize; until then it is null and request tasks are created with a null
	 * context.
	 */
	private static Context gContext;
	
	public interface OnSSSApiCounterDetailGetListener {
		public void onSSSApiCounterDetailGet(boolean success, String counterName, JSONObject result);
	}
	
	public interface OnSSSApiCounterDetailSetListener {
		public void onSSSApiCounterDetailSet(boolean success, String counterName, JSONObject result);
	}
	
	ThreadPoolExecutor mTaskExecutor;
	/**
	 * Defaults to the production URL unless the system property overrides it; setUrl can replace
	 * it later.
	 */
	private String mUrl = System.getProperty("sysavan.serviceapi.url", SSSAPI_COUNTER_URL);
	private static SSSApiCounter gInstance;
	
	public static void initialize(Context context) {
		if( gContext == null ) {
			gContext = context.getApplicationContext();
			SSServiceApi.initialize(gContext);
			
			// The stored version is only raised, never lowered: a stored 0 becomes 1, while a
			// stored 2 stays 2.
			if( SSServiceApi.getLastVersionSSSApiForAndroid("counter") < SSSAPI_COUNTER_FOR_ANDROID_VERSION ) {
				SSServiceApi.setLastVersionSSSApiForAndroid("counter", SSSAPI_COUNTER_FOR_ANDROID_VERSION);
			}
		}
	}
	
	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static SSSApiCounter inst()
	{
		if(gInstance == null)
		{
			gInstance = new SSSApiCounter();
		}
		return gInstance;
	}
	
	public SSSApiCounter()
	{		
		// With a separate pool, each instance gets its own single-thread executor named by TAG;
		// otherwise it shares the common executor that SSSApiEvent also uses.
		if( SSServiceApi.config_UseSeperateThreadPool == true ) {
			setThreadPoolExecutor(new SSOneThreadExecutor(TAG));
		} else {
			setThreadPoolExecutor(SSServiceApi.gCommonTaskExecutor);
		}
	}
	
	public synchronized void setUrl(String url)
	{
		mUrl = url;
	}

	synchronized void setThreadPoolExecutor(ThreadPoolExecutor executor)
	{
		mTaskExecutor = executor;
	}
	
	public void counterDetailGet(final String counterName, final OnSSSApiCounterDetailGetListener listener) {
		String apiUrl = String.format("%s/counter/%s", mUrl, counterName);
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, apiUrl, null, new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				// A network failure, a null body or unparseable JSON all fall through to the
				// single failure call below. The return after success keeps the listener from
				// being called twice.
				if( success && bodyString != null ) {
					try {
						JSONObject re = new JSONObject(bodyString);
						
						listener.onSSSApiCounterDetailGet(true, counterName, re);
						
						return;
					} catch(Exception e) {
						SSLog.e(TAG, "", e);
					}
				}
				
				listener.onSSSApiCounterDetailGet(false, counterName, null);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
	
	public void counterDetailSet(final String counterName, final int counterValue, final String counterTitle, final String counterPassword, final OnSSSApiCounterDetailSetListener listener) {
		String apiUrl = String.format("%s/counter/%s", mUrl, counterName);
		
		FormBody.Builder form = new FormBody.Builder();
		// Locale.US keeps the digits ASCII whatever the device locale is; for example, 42 becomes
		// "42".
		form.add("value", String.format(Locale.US, "%d", counterValue));
		
		// A null title or password is left out of the form rather than sent as an empty field.
		if( counterTitle != null ) {
			form.add("title", counterTitle);
		}
		
		if( counterPassword != null ) {
			form.add("password", counterPassword);
		}
		
		SSSApiHttpRequestTask task = SSServiceApi.createHttpRequestTask(gContext, apiUrl, form.build(), new SSSApiHttpRequestTask.ResponseHandler() {
			@Override
			public void handleResponse(boolean success, String bodyString) {
				if( success && bodyString != null ) {
					try {
						JSONObject re = new JSONObject(bodyString);
						
						listener.onSSSApiCounterDetailSet(true, counterName, re);
						
						return;
					} catch(Exception e) {
						SSLog.e(TAG, "", e);
					}
				}
				
				listener.onSSSApiCounterDetailSet(false, counterName, null);
			}
		});
		task.execute(mTaskExecutor, new Long[0]);
	}
}
