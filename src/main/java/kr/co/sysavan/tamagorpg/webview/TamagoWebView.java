/*
 * A RelativeLayout that inflates a WebView with loading and failure overlays and switches them
 * from WebViewClient callbacks. initializeWebView has to run before pages load, because it
 * attaches those callbacks. loadUrl hides the failure overlay, shows the loading one and can clear
 * the back history; onPageFinished hides the loading overlay and calls the OnLoadFinishCb.
 */
package kr.co.sysavan.tamagorpg.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import kr.co.sysavan.ssgamelib.R;

/**
 * 이벤트/공지 페이지를 보여주는 WebView 묶음 (로딩 중/실패 표시 포함). 페이지 로딩이 끝나면 OnLoadFinishCb를 부릅니다.
 */
public class TamagoWebView extends RelativeLayout {

    public interface OnLoadFinishCb {
        void OnLoadFinish();
    }

    private WebView mWebView;
    private OnLoadFinishCb mOnLoadFinishCb = null;
    private boolean mPendingClearHistory = false;

    public TamagoWebView(Context context) {
        this(context, null);
    }

    public TamagoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped and
        // addView gives it default params.
        addView(View.inflate(context, R.layout.tamagowebview_webview, null));
        mWebView = (WebView) findViewById(R.id.wv_main);
        // Only the failure overlay is hidden here; the loading overlay starts as the layout file
        // sets it.
        findViewById(R.id.rl_loading_failed).setVisibility(View.GONE);
    }

    public void initializeWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every page from the network, so updated pages show at once.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                findViewById(R.id.rl_loading_now).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // clearHistory in loadUrl runs before the new page enters the history, so the old
                // entries would remain; clearing again once that page finishes leaves the new page
                // as the only entry.
                if (mPendingClearHistory) {
                    view.clearHistory();
                    mPendingClearHistory = false;
                }
                findViewById(R.id.rl_loading_now).setVisibility(View.GONE);
                // Called for every finished page, including links followed inside the WebView, not
                // only pages started by loadUrl.
                if (mOnLoadFinishCb != null) {
                    mOnLoadFinishCb.OnLoadFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                findViewById(R.id.rl_loading_now).setVisibility(View.GONE);
                // The failure overlay stays up until the next loadUrl, because onPageStarted only
                // shows the loading overlay.
                findViewById(R.id.rl_loading_failed).setVisibility(View.VISIBLE);
            }
        });
    }

    public void SetOnLoadFinishCb(OnLoadFinishCb cb) {
        mOnLoadFinishCb = cb;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url, boolean clearHistory) {
        if (clearHistory) {
            mWebView.clearHistory();
            // Marks the history to be cleared again in onPageFinished.
            mPendingClearHistory = true;
        }
        findViewById(R.id.rl_loading_failed).setVisibility(View.GONE);
        findViewById(R.id.rl_loading_now).setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }
}
