package kr.co.sysavan.ssboard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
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
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.sysavan.sspatcher.SSLog;

import org.json.JSONObject;

public class SSBoardWebView extends RelativeLayout {

	public static String TAG = "ssboard" ;

	private static Handler gHandler = new Handler();

	/**
	 * application 에서 command 처리가 같밀해야 하는 명령들에 대해서 호출됨.
	 */
	public interface OnSystemCommandListener
	{
		// Back Button 을 처리할 것인지.
		void onCommandEnableBackButton(boolean enabled) ;

		// 닫기 동작을 application 영역으로 연결
		void onCommandClose() ;

	}

	private WebView mWebView = null;

	private RelativeLayout mLayout_LoadingFail = null;

	/**
	 * Set when this class starts a load and cleared by an error or a finished page; onPageFinished
	 * hides the failure panel only while it is still set.
	 */
	private boolean mLoadingUrlNow = false;

	/**
	 * Sent with every load that goes through loadUrl.
	 */
	private HashMap<String, String> mExtraHeader = new HashMap<String, String>();

	/**
	 * Set by a history-clearing load so that history is cleared once more in onPageFinished, when
	 * the new page has become the current entry.
	 */
	private boolean mPendingClearHistory = false;

	private ProgressDialog mProgressDlg = null ;

	private SSBoardResultListener mResultListener = null ;


	public SSBoardWebView(Context context) {
		this(context, null);
	}

	public SSBoardWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The ok button forwards to the command listener's close, which does nothing until
	 * initializeWebView sets the listener; retry calls reloadUrl. The failure panel starts hidden.
	 */
	public SSBoardWebView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		addView(View.inflate(context, R.layout.ssboard_webview, null));

		mWebView = (WebView) findViewById(R.id.wv_main);
		mWebView.setBackgroundColor(Color.BLACK);

		mLayout_LoadingFail = (RelativeLayout) findViewById(R.id.rl_loading_failed);

		View btn;

		btn = findViewById(R.id.btn_ok);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mSystemCommandListener!=null)
				{
					mSystemCommandListener.onCommandClose() ;
				}
			}
		});

		btn = findViewById(R.id.btn_retry);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadUrl();
			}
		});

		setLoadingFailPageVisible(false);
	}

	public void initializeWebView(SSBoardRequestConfig config, OnSystemCommandListener listener)
	{
		// A missing key is read as null and so counts as false.
		boolean overview = "true".equalsIgnoreCase(config.get(SSBoardRequestConfig.OVERVIEWMODE_KEY)) ;
		boolean overwriteUseAgent = "true".equalsIgnoreCase(config.get(SSBoardRequestConfig.OVERWRITEUSERAGENT_KEY)) ;

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SSBoardWebViewClient());
		mWebView.getSettings().setDatabaseEnabled(true) ;
		mWebView.getSettings().setDomStorageEnabled(true) ;
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setLoadWithOverviewMode(overview);
		mWebView.getSettings().setUseWideViewPort(overview);
		// Pages are always fetched from the network, never from cache.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setVerticalFadingEdgeEnabled(false);
		mWebView.setHorizontalFadingEdgeEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

		if(overwriteUseAgent) {
			mWebView.getSettings().setUserAgentString(SSBoardRequestConfig.USER_AGENT);
		}
		mWebView.requestFocus(View.FOCUS_DOWN);
		// Requests focus on press and release when the view lacks it; returning false still lets
		// the WebView handle the touch itself.
		mWebView.setOnTouchListener(new View.OnTouchListener()
		{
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
		// resumeTimers acts on every WebView in the process, undoing any earlier pauseTimers.
		mWebView.resumeTimers();

		// The listeners are set before the first load so that commands and button presses from
		// that page can reach them.
		mSystemCommandListener = listener ;
		mResultListener = config.mResultListener ;

		loadUrl(config.makeURL(this.getContext()), true);

	}

	public String getCurrentUrl()
	{
		return mWebView.getUrl() ;
	}

	public void stopLoad()
	{
		mWebView.stopLoading() ;
	}

	/**
	 * need to call at activity destroy
	 */
	public synchronized void destroyWebView() {
		// Repeated calls are harmless, because after the first call mWebView is null.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * Marks the load as started here and shows the loading overlay before handing off. With
	 * clearHistory set, history is cleared now and again when the page finishes.
	 */
	public void loadUrl(String url, boolean clearHistory) {
		if (clearHistory) {
			mWebView.clearHistory();
			mPendingClearHistory = true;
		}

		mLoadingUrlNow = true;
		setLoadingNowPageVisible(mLoadingUrlNow);

		{
			if (isEmptyString(url) == false && url.equals(mWebView.getUrl())) {
				url = mWebView.getUrl();
			}
		}
		mWebView.loadUrl(url, mExtraHeader);
	}

	/**
	 * Captures the current URL, steps the WebView back one entry, then loads the captured URL
	 * again without clearing history.
	 */
	public void reloadUrl() {
		mLoadingUrlNow = true;
		setLoadingNowPageVisible(mLoadingUrlNow);

		String url = mWebView.getUrl();
		mWebView.goBack();
		loadUrl(url, false);
	}

	public void goBack() {
		WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();

		Log.d("btn_back", "historySize : " + mWebBackForwardList.getCurrentIndex() + " " + mWebBackForwardList.getSize());

		// With no earlier entry it only stops the current load; it never closes the board.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			mWebView.stopLoading();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Hides the soft keyboard for this window before the WebView is destroyed.
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getWindowToken(), 0);

		destroyWebView();

		super.onDetachedFromWindow();
	}


	private OnSystemCommandListener mSystemCommandListener = null ;

	public void executeJSFunction(String function) {
		// Runs script by loading a javascript: URL, e.g. "f(1)" becomes "javascript:f(1)", so the
		// argument must be a complete expression.
		mWebView.loadUrl("javascript:" + function);

	}

	public void executeComicoJSFunction(Map<?, ?> reqMap) {
		// For makeKeyValueMap("cmd", "open") this runs runCommand({"cmd":"open"}) in the page.
		String execPhase = "runCommand(" + makeJSonObjectFromMap(reqMap).toString() + ")";
		SSLog.d("executeComicoJSFunction", execPhase);
		executeJSFunction(execPhase);
	}

	/**
	 * Makes a blocking HEAD request and returns true only for status 200; a bad URL, another
	 * status or any thrown failure gives false. Android rejects network access on the main thread,
	 * so a call from there typically just returns false.
	 */
	public static boolean precheckUrl(String url) {

		try {
			URL mUrl = new URL(url);
			HttpURLConnection huc = (HttpURLConnection) mUrl.openConnection();
			huc.setRequestMethod("HEAD");

			boolean retValue = huc.getResponseCode() == HttpURLConnection.HTTP_OK;

			huc.disconnect();
			return retValue;

		}
		catch (Exception e) {
			// do nothing
		}

		return false;

	}

	public class SSBoardWebViewClient extends WebViewClient {
		private static final String TAG = "webclient";

		/**
		 * Together with lastUrl, this records the previous call so that repeats within two seconds
		 * can be detected.
		 */
		private long lastTime = 0;
		private String lastUrl = "";

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// The window slides with every call: the same URL at 0, 1500 and 3000 ms counts as a
			// repeat twice, because each call moves lastTime forward.
			long timeNow = System.currentTimeMillis();
			boolean urlLoading;
			// the same url requested again within 2 seconds counts as a repeat
			if (timeNow < (lastTime + 2000) && url.equalsIgnoreCase(lastUrl)) {
				urlLoading = false;
			} else {
				urlLoading = true;
			}
			lastTime = timeNow;
			lastUrl = url;

			if (urlLoading) {
				SSLog.i(TAG, "urlLoading: " + url);

				if (url.startsWith("ssboard://")) {
					processBoardCommand(url);
				} else {
					loadUrl(url, false);
				}
			} else if (!url.startsWith("ssboard://")) {
				loadUrl(url, false);
			}

			CookieSyncManager.getInstance().sync();
			// Returning true stops the WebView from loading the URL on its own, because loadUrl
			// above has already started it with the extra headers and the overlay.
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			SSLog.i(TAG, "onReceivedError ercode:" + errorCode + " des:" + description + " failUrl:" + failingUrl + " weburl:" + view.getUrl());
			// Clearing the flag here stops the onPageFinished that follows from hiding the failure
			// panel again; that callback still hides the loading overlay.
			mLoadingUrlNow = false;
			setLoadingFailPageVisible(true);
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
			CookieSyncManager.getInstance().sync();

			if (mLoadingUrlNow == true) {
				mLoadingUrlNow = false;
				setLoadingFailPageVisible(false);
			}

			// Clears history only after a load that asked for it; the flag is reset on every
			// finished page, so only the first page after such a load is affected.
			if (mPendingClearHistory) {
				view.clearHistory();
			}

			mPendingClearHistory = false;
			setLoadingNowPageVisible(false);
		}

		String getSafeQueryParameter(Uri uri, String key) {
			String v = uri.getQueryParameter(key);
			// Returns "" for a missing parameter, so callers can compare without a null check.
			return v == null ? "" : v;
		}

		protected void processBoardCommand(String url) {

			Uri command = Uri.parse(url);
			if (SSBoardManager.DEBUG) {
				SSLog.d(TAG, "processBoardCommand " + " host: " + command.getHost() + " query: " + command.getQuery());
				Toast.makeText(SSBoardWebView.this.getContext(), "" + command.getQuery(), Toast.LENGTH_SHORT).show();
			}

			// "ssboard://?action=close"
			if (getSafeQueryParameter(command, "action").equalsIgnoreCase("close")
					&& SSBoardWebView.this.mSystemCommandListener != null) {
				SSBoardWebView.this.mSystemCommandListener.onCommandClose();
			}

		}

	}

	// / Util ////////////////////////////////////////////////////////

	public void setLoadingNowPageVisible(boolean fVisible) {
		findViewById(R.id.rl_loading_now).setVisibility(fVisible ? View.VISIBLE : View.GONE);
	}

	public void setLoadingFailPageVisible(boolean fVisible) {
		mLayout_LoadingFail.setVisibility(fVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Closes any dialog already shown first, so at most one is open; the user cannot cancel it.
	 */
	void showProgressDlg(String msg) {
		hideProgressDlg() ;
		mProgressDlg = new ProgressDialog(this.getContext()) ;
		mProgressDlg.setCancelable(false);
		mProgressDlg.setMessage(msg) ;
		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER) ;

		mProgressDlg.show() ;
	}

	void hideProgressDlg() {
		if(mProgressDlg!=null)mProgressDlg.dismiss() ;
		mProgressDlg = null ;
	}

	public static Map<Object, Object> makeKeyValueMap(Object... params) {
		// Pairs alternate arguments, e.g. ("a", 1, "b", 2) gives {a=1, b=2}, and a repeated key
		// keeps its last value.
		if (params.length % 2 != 0) {
			throw new IllegalStateException("parameter count must be even!");
		}

		Map<Object, Object> map = new HashMap<Object, Object>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		return map;
	}

	public static JSONObject makeJSonObjectFromMap(Map<?, ?> map) {
		JSONObject jsobj = new JSONObject();
		try {
			// Keys are cast to String. A key of another type, or a value that JSONObject rejects
			// such as NaN, ends the copy at that entry, and the entries added so far are returned.
			Iterator<?> iter = map.entrySet().iterator();
			Map.Entry<?, ?> entry;

			while (iter.hasNext()) {
				entry = (Map.Entry<?, ?>) iter.next();
				jsobj.put((String) entry.getKey(), entry.getValue());
			}
		} catch (Exception ignored) {
			SSLog.d("Utils", "error makeJSonObjectFromMap");
		}

		return jsobj;
	}

	/** null, whitespace 가 들어있으면 true 반환 */
	public static boolean isEmptyString(String value) {
		return value == null || value.trim().length() == 0;
	}


}
