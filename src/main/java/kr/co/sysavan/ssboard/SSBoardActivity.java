/*
 * Full-screen Activity host for the board web view. It rebuilds the request config from the JSON
 * string extra "config" that SSBoardManager.startSSBoardActivity writes, then initializes the web
 * view. The Activity finishes when the page or the failure panel asks to close, and it ignores
 * back-button enable requests.
 */
package kr.co.sysavan.ssboard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class SSBoardActivity extends Activity{

	SSBoardWebView mBoardWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssboard_dlg);

		final SSBoardRequestConfig config = new SSBoardRequestConfig() ;

		try
		{
			// If parsing fails, the exception is only logged and the config keeps just the default
			// url set by its constructor.
			JSONObject o = new JSONObject(this.getIntent().getStringExtra("config")) ;
			config.put(o) ;
		}
		catch (Exception e)
		{
			Log.e("ssboard", "", e) ;
		}

		mBoardWebView = (SSBoardWebView)findViewById(R.id.board_webview);
		mBoardWebView.initializeWebView(config, new SSBoardWebView.OnSystemCommandListener() {
			@Override
			public void onCommandEnableBackButton(boolean enabled) {
				// do nothing
			}
			@Override
			public void onCommandClose() {
				SSBoardActivity.this.finish();
			}
		});
	}


}
