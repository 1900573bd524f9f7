package kr.co.sysavan.ssserviceapi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ThreadPoolExecutor;

import kr.co.sysavan.sspush.SSOneThreadExecutor;

import okhttp3.RequestBody;

/**
 * Service API(counter, event ...) 모듈의 공용 설정: 공용 작업 스레드, 모듈별 마지막 버전 기록, HTTP 요청 작업 생성.
 */
public class SSServiceApi {
	private static final String PREF_NAME = "kr.co.sysavan.ssserviceapi";
	private static final String PREF_LAST_VERSION_PREFIX = "last_version_for_android_";

	/** true이면 모듈마다 자기 스레드를 씁니다. (false: gCommonTaskExecutor를 함께 씁니다) */
	public static boolean config_UseSeperateThreadPool = false;
	public static ThreadPoolExecutor gCommonTaskExecutor = new SSOneThreadExecutor("sssapi_common");

	private static Context gContext;

	public static synchronized void initialize(Context context) {
		if( gContext == null ) {
			gContext = context.getApplicationContext();
		}
	}

	private static SharedPreferences getPref() {
		return gContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static int getLastVersionSSSApiForAndroid(String apiName) {
		return getPref().getInt(PREF_LAST_VERSION_PREFIX + apiName, 0);
	}

	public static void setLastVersionSSSApiForAndroid(String apiName, int version) {
		getPref().edit().putInt(PREF_LAST_VERSION_PREFIX + apiName, version).apply();
	}

	/** body가 null이면 GET, 아니면 POST 요청을 하는 작업을 만듭니다. */
	public static SSSApiHttpRequestTask createHttpRequestTask(Context context, String url, RequestBody body, SSSApiHttpRequestTask.ResponseHandler handler) {
		return new SSSApiHttpRequestTask(url, body, handler);
	}
}
