/*
 * Runs one HTTP call through the shared OkHttp client inside doInBackground, POSTing when a body
 * was given and using GET otherwise, then passes the outcome to the ResponseHandler. The handler
 * is the only way the result comes back, since the task itself returns null.
 */
package kr.co.sysavan.ssserviceapi;

import kr.co.sysavan.sspatcher.SSLog;
import kr.co.sysavan.sspatcher.SSOkHttpClient;
import kr.co.sysavan.sspush.SSAsyncTask;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Service API 서버에 HTTP 요청 한 번을 보내고, 응답 본문(문자열)을 ResponseHandler로 넘깁니다.
 */
public class SSSApiHttpRequestTask extends SSAsyncTask<Long, Long, Long> {
	static final String TAG = "sssapi_http";

	public interface ResponseHandler {
		public void handleResponse(boolean success, String bodyString);
	}

	private final String mUrl;
	private final RequestBody mBody;
	private final ResponseHandler mRes;

	/**
	 * Package-private; SSServiceApi.createHttpRequestTask builds it.
	 */
	SSSApiHttpRequestTask(String url, RequestBody body, ResponseHandler res) {
		mUrl = url;
		mBody = body;
		mRes = res;
	}

	@Override
	protected Long doInBackground(Long... params) {
		boolean success = false;
		String bodyString = null;
		try {
			Request.Builder requestBuilder = new Request.Builder().url(mUrl);
			if( mBody != null ) {
				requestBuilder.post(mBody);
			}

			Response response = SSOkHttpClient.getSharedHttpClient().newCall(requestBuilder.build()).execute();
			try {
				success = response.isSuccessful();
				// The body is read before the response is closed, so an error status still hands
				// its body to the handler, with success false.
				bodyString = response.body() != null ? response.body().string() : null;
				if( !success ) {
					SSLog.e(TAG, "request error: " + response.code() + " " + mUrl);
				}
			} finally {
				// Closing in finally frees the response even when reading the body throws.
				response.close();
			}
		} catch (Exception e) {
			// Any failure, thrown by the call or by reading the body, reaches the handler as
			// (false, null).
			SSLog.e(TAG, "", e);
			success = false;
			bodyString = null;
		}

		if( mRes != null ) {
			// The handler runs inside doInBackground, on the same thread as the request.
			mRes.handleResponse(success, bodyString);
		}
		return null;
	}
}
