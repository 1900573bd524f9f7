/*
 * Wraps a WebView in a RelativeLayout, together with "loading" and "load failed" overlays, and
 * switches those overlays from page events. A host calls initializeWebView once to set up the
 * settings, attach the inner client and load the first URL. Later loads go through loadUrl or
 * reloadUrl. Two flags are shared with the inner client. mLoadingUrlNow marks a load started by
 * this class. mPendingClearHistory asks onPageFinished to clear history once the new page has
 * finished. onDetachedFromWindow destroys the WebView and sets mWebView to null.
 */
package kr.co.sysavan.sswebview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kr.co.sysavan.sspatcher.SSLog;

import org.json.JSONObject;

public class SSWebViewWebView extends RelativeLayout {
	public static String TAG = "sswebview";

	private WebView mWebView = null;
	private RelativeLayout mLayout_LoadingFail 	= null;

	/**
	 * Set by loadUrl and reloadUrl, and cleared by onPageFinished or onReceivedError.
	 * onPageFinished hides the failure overlay only while this flag is set.
	 */
	private boolean mLoadingUrlNow = false;
	/**
	 * Sent as extra headers with every loadUrl request. No method here adds entries, so the map
	 * stays empty.
	 */
	private HashMap<String, String> mExtraHeader = new HashMap<String, String>();

	/**
	 * Lets history be cleared a second time in onPageFinished, after the newly loaded page has
	 * finished.
	 */
	private boolean mPendingClearHistory = false;
	private ProgressDialog mProgressDlg = null;


	public SSWebViewWebView(Context context) {
		this(context, null);
	}

	public SSWebViewWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SSWebViewWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The inflated layout must hold wv_main, rl_loading_failed and rl_loading_now, since they
		// are looked up by id here and in setLoadingNowPageVisible.
		addView(View.inflate(context, R.layout.sswebview_webview, null));

		mWebView = (WebView) findViewById(R.id.wv_main);
		mWebView.setBackgroundColor(Color.argb(0xff, 0x00, 0x00, 0x00));

		mLayout_LoadingFail 	= (RelativeLayout)	findViewById(R.id.rl_loading_failed);

		setLoadingFailPageVisible(false);
	}

	public void initializeWebView(String url) {
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 이 두가지 설정은 javascript의 localStorage, sessionStorage를 이용하기 위한 옵션들이다.
		mWebView.setWebViewClient(new SSWebtoonWebViewClient());
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.getSettings().setSupportZoom(false);

		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(true);

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setVerticalFadingEdgeEnabled(false);
		mWebView.setHorizontalFadingEdgeEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

		// Gives the WebView focus again on press or release if it lost it. Returning false leaves
		// the touch to the WebView's own handling.
		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

		mWebView.setBackgroundColor(Color.DKGRAY);	
		// Restarts JavaScript timers in case they were paused.
		mWebView.resumeTimers();
		// Passing true clears history, so the first page has no back entry.
		loadUrl(url, true);
	}

	public WebView getWebView() {
		return mWebView;
	}

	public String getCurrentUrl() {
		return mWebView.getUrl();
	}

	public void stopLoad() {
		mWebView.stopLoading();
	}

	// WebView 를 해제한다. (onDetachedFromWindow 에서 호출)
	public synchronized void destroyWebView() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	// 내부 인터넷연결 체크(형식체크등) 를 처리하지 않는다. 따라서 페이지 로딩실패가능성이 있는데, 이때 onReceivedError 가 호출되지는 않는다.!!!! 따로 처리 바람
	public void loadUrl(String url, boolean isClearHistoryNeed) {
		// The same clear is repeated by onPageFinished through mPendingClearHistory.
		if(isClearHistoryNeed){mWebView.clearHistory(); mPendingClearHistory = true;}
		// The loading overlay stays up until onPageFinished hides it.
		mLoadingUrlNow = true; setLoadingNowPageVisible(mLoadingUrlNow);

		// isEmptyString keeps a null or blank url out of the comparison with the current URL.
		if(!isEmptyString(url) && url.equals(mWebView.getUrl()))
		{
			url = mWebView.getUrl(); // 파라미터 재로딩을 위해 url다시 붙임.
		}

		// WebView에 호출한다.
		mWebView.loadUrl(url, mExtraHeader);
	}

	public void reloadUrl() {
		mLoadingUrlNow = true; setLoadingNowPageVisible(mLoadingUrlNow);
		// The current URL is read before goBack, so the same page is loaded again with history
		// kept, since false is passed.
		String currUrl = mWebView.getUrl();
		mWebView.goBack(); 		
		loadUrl(currUrl, false);
	}

	public void goBack() {
		WebBackForwardList history = mWebView.copyBackForwardList();
		Log.d("btn_back", "historySize : " + history.getCurrentIndex() + " " + history.getSize());
		if(mWebView.canGoBack() == true)// 히스토리가 있다. 
		{ 
			mWebView.goBack();
		}
		else // 히스토리가 없으므로 로딩을 멈춘다. 
		{
			mWebView.stopLoading();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		destroyWebView();
		super.onDetachedFromWindow();
	}


	// 브라우저에 적재된 페이지로 JS 실행시키기
	public void executeJSFunction(String functionName) {
		// A "javascript:" URL runs its text as script in the loaded page. functionName must
		// therefore be a full call expression, for example "foo()".
		mWebView.loadUrl("javascript:" + functionName);
	}

	// 브라우저에 적재된 페이지로 JS 실행시키기
	public void executeComicoJSFunction(Map<?, ?> params) {
		// For example, params {"cmd":"open"} produce the call runCommand({"cmd":"open"}).
		String functionName = "runCommand(" + makeJSonObjectFromMap(params).toString() + ")";
		SSLog.d("executeComicoJSFunction", functionName);
		executeJSFunction(functionName);
	}

	/**
	 * Sends a synchronous HEAD request and returns true only for status 200. Any other status or
	 * any exception gives false. Android rejects network I/O on the main thread, so callers must
	 * run this elsewhere.
	 */
	public static boolean precheckUrl(String URL) {
		try {
			HttpURLConnection con = 
					(HttpURLConnection) new URL(URL).openConnection();
			con.setRequestMethod("HEAD");

			boolean preCheckResult = con.getResponseCode() == HttpURLConnection.HTTP_OK;
			con.disconnect();

			return preCheckResult;
		}
		catch(Exception e) { 
			return false;
		}
	}

	public void setLoadingNowPageVisible(boolean isVisible) {
		findViewById(R.id.rl_loading_now).setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	public void setLoadingFailPageVisible(boolean isVisible) {
		mLayout_LoadingFail.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

    //
    //	Progress Dialog
    //
    void showProgressDlg(String msg) {
        // Dismisses any dialog already showing, so only one is up and its reference is not dropped
        // while it is open.
        hideProgressDlg();
        mProgressDlg = new ProgressDialog(getContext());
        mProgressDlg.setCancelable(false);
        mProgressDlg.setMessage(msg);
        mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDlg.show();
    }

    void hideProgressDlg() {
        if (mProgressDlg != null) mProgressDlg.dismiss();
        mProgressDlg = null;
    }

    //
    // UTILS
    //
    public static Map<Object, Object> makeKeyValueMap(Object... args) {
        // Arguments alternate key then value. For example, ("a",1,"b",2) gives {a=1, b=2}. A
        // repeated key keeps its last value, and an odd count throws.
        if ((args.length % 2) != 0) {
            throw new IllegalStateException("parameter count must be even!");
        }
        Map<Object, Object> map = new HashMap<Object, Object>();
        for (int ix = 0; ix < args.length; ix += 2) {
            map.put(args[ix], args[ix + 1]);
        }
        return map;
    }

    public static JSONObject makeJSonObjectFromMap(Map<?, ?> paramMap) {
        JSONObject jsonObj = new JSONObject();
        try {
            for (Map.Entry<?, ?> entry : paramMap.entrySet()) {
                // Each key is cast to String. A non-String key, or a value JSONObject rejects,
                // ends the loop. The entries added before it are still returned.
                jsonObj.put((String) entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            SSLog.d("Utils", "error makeJSonObjectFromMap");
        }
        return jsonObj;
    }

    public static boolean isEmptyString(String str)
    {
        // A string of only whitespace counts as empty.
        return str == null || str.trim().length() == 0;
    }

	public class SSWebtoonWebViewClient extends WebViewClient {
		private static final String TAG = "webclient";

		@Override
		public void onLoadResource (WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			SSLog.d(TAG, "onPageStarted url: " + url + " " + favicon);
			setLoadingNowPageVisible(true);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			SSLog.d(TAG, "onPageFinished url: " + url);
			// Pushes cookies to persistent storage after each page.
			CookieSyncManager.getInstance().sync();

			// 설정된 페이지가 로딩이 시작되었으므로 true로 돌려지고, 끝나면서 내부 모든 페이지는 종료 false로 설정한다.
			if(mLoadingUrlNow) { 
				mLoadingUrlNow = false;
				setLoadingFailPageVisible(false);
			}

			// Clears again now that the new page is current. Earlier pages from before the loadUrl
			// call are then gone.
			if(mPendingClearHistory) {view.clearHistory();}
			mPendingClearHistory = false;
			setLoadingNowPageVisible(false);

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			SSLog.i(TAG, "onReceivedError ercode:" + errorCode + " des:" + description + " failUrl:" + failingUrl + " weburl:" + view.getUrl());

			// Clearing the flag stops a following onPageFinished from hiding the failure overlay.
			// The loading overlay is still hidden there.
			mLoadingUrlNow = false;
			setLoadingFailPageVisible(true);
		}

		String getSafeQueryParameter(Uri uri, String name)
		{
			// Returns "" instead of null when the parameter is absent.
			String value = uri.getQueryParameter(name);
			return value != null ? value : "";
		}
	}
}
