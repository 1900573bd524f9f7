/*
 * Shows a web page full screen: reads the "receivedUrl" intent extra and passes it to the
 * SSWebViewWebView in the layout. Back steps through page history first.
 */
package kr.co.sysavan.sswebview;

import android.app.Activity;
import android.os.Bundle;

public class SSWebViewActivity extends Activity {

    SSWebViewWebView mWeebViewWebView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sswebview_dlg);
		
		String url = getIntent().getStringExtra("receivedUrl");
		mWeebViewWebView = ((SSWebViewWebView)findViewById(R.id.webview_webview));
		mWeebViewWebView.initializeWebView(url);
    }


    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and closes the activity only when the
        // history is empty.
        if(mWeebViewWebView.getWebView().canGoBack() ==true) {
            mWeebViewWebView.getWebView().goBack();
        } else {
            finish();
        }
    }

}
