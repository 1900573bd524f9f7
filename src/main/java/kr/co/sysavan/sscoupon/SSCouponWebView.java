package kr.co.sysavan.sscoupon;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kr.co.sysavan.sspatcher.SSLog;

import org.json.JSONObject;

public class SSCouponWebView extends RelativeLayout
{
	public static String TAG = "sscoupon" ;

	public interface OnSystemCommandListener
	{
		public void onCommandEnableBackButton(boolean enable);
		public void onCommandClose();
	}
	
	
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * loads this class. Work posted here runs on a later pass of that loop, after the current
	 * callback has returned.
	 */
	private static Handler gHandler = new Handler();

	private WebView mWebView = null;
	private RelativeLayout mLayout_LoadingFail = null;
	/**
	 * Set by loadUrl and reloadUrl. It is cleared either by onPageFinished, which hides the
	 * failure panel, or by onReceivedError, which shows it.
	 */
	private boolean mLoadingUrlNow = false;
	/**
	 * Passed as extra HTTP headers on every load that goes through loadUrl.
	 */
	private HashMap<String, String> mExtraHeader = new HashMap<String, String>();
	/**
	 * clearHistory at request time cannot drop the page that is about to load. This flag makes
	 * onPageFinished clear history again once the new page has committed, so Back cannot return to
	 * earlier pages.
	 */
	private boolean mPendingClearHistory = false;
	private ProgressDialog mProgressDlg = null;
	private OnSystemCommandListener mSystemCommandListener = null;
	private SSCouponRegisterResultListener mRegisterResultListener = null ;
	private SSCouponCheckAlreadyUsedResultListener mCheckAlreadyUsedResultListener = null ;

	public SSCouponWebView(Context context)
	{
		this(context, null);
	}

	public SSCouponWebView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SSCouponWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The findViewById lookups below depend on the ids in this inflated layout.
		addView(View.inflate(context, R.layout.sscoupon_webview, null));
		mWebView = (WebView) findViewById(R.id.wv_main);
		mWebView.setBackgroundColor(0xff000000);
		
		mLayout_LoadingFail = (RelativeLayout) findViewById(R.id.rl_loading_failed);
		findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				if ( mSystemCommandListener!=null )
					mSystemCommandListener.onCommandClose();
			}
		});
		findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener(){
			public void onClick(View v)
			{
				reloadUrl();
			}
		});
		setLoadingFailPageVisible(false);
	}


	public void initializeWebView(final SSCouponRequestConfig config, final OnSystemCommandListener systemCommandListener)
	{
		// Matching is case-insensitive. A missing key or any value other than "true" yields false.
		boolean overView = "true".equalsIgnoreCase(config.get("overview"));
		boolean overwriteUserAgent = "true".equalsIgnoreCase(config.get("overwriteuseragent"));
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new SSCouponWebViewClient());
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setSupportZoom(false);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setSupportMultipleWindows(true);
		mWebView.getSettings().setLoadWithOverviewMode(overView);
		mWebView.getSettings().setUseWideViewPort(overView);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.setVerticalFadingEdgeEnabled(false);
		mWebView.setHorizontalFadingEdgeEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		
		if ( overwriteUserAgent )
		{
			// Replaces the entire default user agent, not just a suffix.
			mWebView.getSettings().setUserAgentString("SSCoupon_aos");
		}

		mWebView.requestFocus(View.FOCUS_DOWN);
		// Requests focus on touch down and up so that inputs inside the page can receive keyboard
		// focus. Returning false lets the WebView still handle the event itself.
		mWebView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if ( !v.hasFocus() )
					{
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		
		mWebView.setBackgroundColor(Color.DKGRAY);
		
		// WebView timers are process-wide, so this also resumes timers paused by any other
		// WebView.
		mWebView.resumeTimers();
		
		mSystemCommandListener = systemCommandListener;
		mRegisterResultListener = config.mRegisterResultListener;
		mCheckAlreadyUsedResultListener = config.mCheckAlreadyUsedResultListener;
		
		loadUrl(config.get("url")+"?"+config.makeURLParameters(getContext()), true);
	}

	public String getCurrentUrl()
	{
		return mWebView.getUrl();
	}

	public void stopLoad()
	{
		mWebView.stopLoading();
	}

	/**
	 * Nulls the field, so a repeated call does nothing. Methods that use mWebView must not be
	 * called after this.
	 */
	public synchronized void destroyWebView()
	{
		if (mWebView != null)
		{
			mWebView.destroy();
			mWebView = null;
		}
	}

	/**
	 * Shows the loading overlay and marks a load in progress before the WebView starts, so
	 * onPageFinished knows to hide the failure panel. A null or blank url is passed on unchanged.
	 */
	public void loadUrl(String url, boolean clearHistory)
	{
		if ( clearHistory )
		{
			mWebView.clearHistory();
			mPendingClearHistory = true;
		}
		
		mLoadingUrlNow = true;
		setLoadingNowPageVisible(mLoadingUrlNow);
		
		String loadUrl = url;
		if ( !isEmptyString(url) )
		{
 			if ( url.equals(mWebView.getUrl()) )
 			{
 				loadUrl = mWebView.getUrl();
 			}
		}
		
		mWebView.loadUrl(loadUrl, mExtraHeader);
	}
	
	/**
	 * Captures the current URL, steps the WebView back, and then loads the captured URL again
	 * without clearing history.
	 */
	public void reloadUrl()
	{
		mLoadingUrlNow = true;
		setLoadingNowPageVisible(mLoadingUrlNow);
		
		String url = mWebView.getUrl();
		mWebView.goBack();
		
		loadUrl(url, false);
	}
	
	/**
	 * When there is no earlier history entry, it only stops any load in progress and does not
	 * navigate.
	 */
	public void goBack()
	{
		WebBackForwardList history = mWebView.copyBackForwardList();
		Log.d("btn_back", "historySize : "+history.getCurrentIndex() + " "+history.getSize());

		if (mWebView.canGoBack() == true)
		{
			mWebView.goBack();
		}
		else
		{
			mWebView.stopLoading();
		}
	}

	/**
	 * Hides the soft keyboard and then destroys the WebView. Once detached, this view cannot be
	 * reattached and reused.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		InputMethodManager im = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getWindowToken(), 0) ;	
		
		destroyWebView();
		super.onDetachedFromWindow();
	}
	
	public class SSCouponWebViewClient extends WebViewClient
	{
		private static final String TAG = "webclient" ;
		
		private long lastTime = 0 ;
		private String lastUrl = "" ;
		
		/**
		 * Debounce: if the same URL (ignoring case) arrives again less than 2000 ms after the
		 * previous call, a command is dropped but a normal URL is still loaded. Example: calls at
		 * 1000 and 2500 give 2500 < 3000, so the second is not effective. lastTime is updated on
		 * every call, so repeats every 1.5 s stay suppressed. Returning true stops the WebView
		 * from navigating on its own, which routes every load through loadUrl.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url)
		{
			long curTime = System.currentTimeMillis() ;
			// the same URL requested again within 2 seconds is not treated as a new command
			boolean effective = true ;
			if ( url.equalsIgnoreCase(lastUrl) ) 
			{
				if ( curTime<lastTime+2000L )
					effective = false ;
			}
			lastTime = curTime ;
			lastUrl = url ;
			
			if ( effective )
			{
				SSLog.i(TAG, "urlLoading: "+url);
				if ( url.startsWith("sscoupon://") ) 
				{
					processCouponCommand(url) ;
				}
				else
				{
					loadUrl(url, false);
				}
			}
			else if ( !url.startsWith("sscoupon://") )
			{
				loadUrl(url, false);
			}
			// Persists cookies after each intercepted navigation.
			CookieSyncManager.getInstance().sync();
			return true;
		}
		
		@Override
		public void onLoadResource(WebView view, String url)
		{
			super.onLoadResource(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			SSLog.i(TAG, "onReceivedError ercode:"+errorCode+" des:"+description+" failUrl:"+failingUrl+" weburl:"+view.getUrl());
			// Clearing the flag here keeps the following onPageFinished from hiding the failure
			// panel just shown.
			mLoadingUrlNow = false;
 			setLoadingFailPageVisible(true);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			SSLog.d(TAG, "onPageStarted url: "+url + " " + favicon);
			
			setLoadingNowPageVisible(true);
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			SSLog.d(TAG, "onPageFinished url: "+url);
			CookieSyncManager.getInstance().sync();
			
			// Only a load started by loadUrl hides the failure panel. After an error the flag is
			// already false, so the panel stays up.
			if ( mLoadingUrlNow )
			{
				mLoadingUrlNow = false;
				setLoadingFailPageVisible(false);
			}
			
			if ( mPendingClearHistory )
			{
				view.clearHistory();
			}
			mPendingClearHistory = false;
			setLoadingNowPageVisible(false);
		}
		
		
		/**
		 * Turns a missing parameter into "", so the comparisons and listener calls below never
		 * receive null.
		 */
		String getSafeQueryParameter(Uri uri, String key)
		{
			String value = uri.getQueryParameter(key);
			if ( value==null )
				value = "";
			
			return value;
		}
		
		/*
		 * sscoupon:// 커맨드 처리. "action" 파라메터 값에 따라 동작
		 * register : 쿠폰 등록 결과 처리 (status, next_url, item_id, coupon_code)
		 * close : 닫기
		 * set : Android Back 버튼 활성화/비활성화 (enable_backbutton), load_url 값이 있으면 이동
		 * check_alreadyused : 쿠폰 중복 사용 검사 (coupon_code, item_id, yes_next_url, no_next_url)
		 */
		protected void processCouponCommand(String url)
		{
			Uri uri = Uri.parse(url);
			if ( SSCouponManager.DEBUG )
			{
				SSLog.d(TAG, "processCouponCommand "+" host: "+uri.getHost()+" query: "+uri.getQuery()) ;
				Toast.makeText(getContext(), uri.getQuery()+"", Toast.LENGTH_SHORT).show();
			}
			
			// An empty or unknown action matches no branch and is ignored.
			String action = getSafeQueryParameter(uri, "action");
			if ( action.equalsIgnoreCase("register") )
			{
				final String status = getSafeQueryParameter(uri, "status");
				final String next_url = getSafeQueryParameter(uri, "next_url");
				final String item_id = getSafeQueryParameter(uri, "item_id");
				final String coupon_code = getSafeQueryParameter(uri, "coupon_code");
				// Posted to the handler, so registration is handled after shouldOverrideUrlLoading
				// returns.
				gHandler.post(new Runnable() {
					public void run()
					{
						boolean processed = false;
						if ( "success".equalsIgnoreCase(status) )
						{
							SSCouponManager.SSCoupon coupon = new SSCouponManager.SSCoupon(coupon_code, item_id, Calendar.getInstance().getTimeInMillis());
							SSCouponManager.addCoupon(coupon);

							if ( mRegisterResultListener!=null ) 
								processed = mRegisterResultListener.onRegisterResultSuccess(SSCouponWebView.this, coupon, next_url);
						}
						else
						{
							if ( mRegisterResultListener!=null ) 
								processed = mRegisterResultListener.onRegisterResultFailed(SSCouponWebView.this, status, next_url);
						}
						
						// A listener returning true takes over navigation. Otherwise next_url is
						// loaded, even when it is empty.
						if ( !processed )
							loadUrl(next_url, false);
					}
				});
			}
			else if ( action.equalsIgnoreCase("close") )
			{
				if ( mSystemCommandListener!=null ) 
					mSystemCommandListener.onCommandClose();
			}
			else if ( action.equalsIgnoreCase("set") )
			{
				// Android Back 버튼 활성화/비활성화
				final String enableBackButton = getSafeQueryParameter(uri, "enable_backbutton");
				final String load_url = getSafeQueryParameter(uri, "load_url");
				
				if ( mSystemCommandListener!=null ) {
					// Only the exact value "false" (ignoring case) disables the button. A missing
					// or any other value enables it.
					mSystemCommandListener.onCommandEnableBackButton(!"false".equalsIgnoreCase(enableBackButton));
				}
				if ( !isEmptyString(load_url) ) {
					gHandler.post(new Runnable() {
						public void run() {
							loadUrl(load_url, false);
						}
					});
				}
			}
			else if ( action.equalsIgnoreCase("check_alreadyused") )
			{
				String coupon_code = getSafeQueryParameter(uri, "coupon_code");
				String item_id = getSafeQueryParameter(uri, "item_id");
				String yes_next_url = getSafeQueryParameter(uri, "yes_next_url");
				String no_next_url = getSafeQueryParameter(uri, "no_next_url");

				// Unlike register, this check and its navigation run immediately on the calling
				// thread.
				boolean hasCoupon = SSCouponManager.hasCoupon(coupon_code);
				if ( SSCouponManager.DEBUG )
    				Toast.makeText(getContext(), "hasCoupon : "+hasCoupon, Toast.LENGTH_SHORT).show();
				
				boolean processed = false ;
				if ( mCheckAlreadyUsedResultListener!=null )
				{
					processed = mCheckAlreadyUsedResultListener.onCheckAlreadyUsedResult(SSCouponWebView.this, coupon_code, item_id, yes_next_url, no_next_url);
				}
				
				if ( !processed )
				{
					if ( hasCoupon )
						loadUrl(yes_next_url, false);
					else
						loadUrl(no_next_url, false);
				}
			}
		}
	}

	public void executeJSFunction(String function)
	{
		mWebView.loadUrl("javascript:"+function);
	}
	
	/**
	 * map 을 JSON 으로 변환해 runCommand(...) 자바스크립트 함수를 호출
	 */
	public void executeComicoJSFunction(Map<?, ?> map)
	{
		// For example, makeKeyValueMap("cmd", "open") produces the call
		// runCommand({"cmd":"open"}).
		String call = "runCommand(" + makeJSonObjectFromMap(map).toString() + ")";
		SSLog.d("executeComicoJSFunction", call);
		executeJSFunction(call);
	}
	
	
	/**
	 * A blocking HEAD request, so it cannot run on Android's main thread. Any exception, such as a
	 * malformed URL or an I/O failure, returns false, and only a final status of 200 returns true.
	 */
	public static boolean precheckUrl(String url)
	{
		boolean available = false ;
		URL _url;
		HttpURLConnection con;
		int code ;
		try
		{
			_url = new URL(url);
			con = (HttpURLConnection) _url.openConnection();
			con.setRequestMethod("HEAD");
			code = con.getResponseCode();
			available = code == 200;
			con.disconnect();					
		}
		catch (Exception e)
		{
		}
		
		return available ;
	}
	
	public void setLoadingNowPageVisible(boolean visibled)
	{
		// The loading overlay is looked up on every call instead of being cached in a field.
		View v = findViewById(R.id.rl_loading_now);
		v.setVisibility(visibled?View.VISIBLE:View.GONE);
	}
	
	public void setLoadingFailPageVisible(boolean visibled)
	{
		mLayout_LoadingFail.setVisibility(visibled?View.VISIBLE:View.GONE);
	}
	
	void showProgressDlg(String message)
	{
		// Dismisses any previous dialog first, so at most one dialog is held at a time.
		hideProgressDlg();
		
		mProgressDlg = new ProgressDialog(getContext());
		mProgressDlg.setCancelable(false);
		mProgressDlg.setMessage(message);
		mProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDlg.show();
	}
	
	void hideProgressDlg()
	{
		if ( mProgressDlg!=null )
		{
			mProgressDlg.dismiss();
		}
		mProgressDlg = null;
	}

	/**
	 * Pairs alternate arguments as key and value, so ("a", 1, "b", 2) gives {a=1, b=2}. An odd
	 * count throws, and a duplicate key keeps its last value.
	 */
	public static Map<Object, Object> makeKeyValueMap(Object... vals) {
		if(vals.length % 2 != 0) {
			throw new IllegalStateException("parameter count must be even!");
		}
		
		Map<Object, Object> map = new HashMap<Object, Object>();
		for(int i = 0; i < vals.length; i += 2) {
			map.put(vals[i], vals[i + 1]);
		}
		
		return map;
	}
	
	/**
	 * Each key is cast to String. A non-String key throws inside the try, so the object returned
	 * holds only the entries put before it. Because HashMap order is unspecified, which entries
	 * those are is unpredictable.
	 */
	public static JSONObject makeJSonObjectFromMap(Map<?, ?> params)
	{
		JSONObject jo = new JSONObject();
		try
		{
			for ( Map.Entry<?, ?> param : params.entrySet())
			{
	        	jo.put( (String)param.getKey(), param.getValue());
	        }
		}
		catch(Exception e)
		{
			SSLog.d("Utils", "error makeJSonObjectFromMap");
		}
		return jo;
	}
	
	public static boolean isEmptyString(String value)
	{
		// A string containing only whitespace also counts as empty.
		return (value==null || value.trim().length()==0) ;
	}
}
