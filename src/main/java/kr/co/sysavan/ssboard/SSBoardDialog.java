/*
 * Shows the board web view in a translucent full-screen dialog built around a config supplied by
 * the caller. The web view's close command and the back key both post a dismiss through a shared
 * static Handler; the back key does so only while the page leaves it enabled. The dismiss
 * listener, which the dialog registers on itself, then notifies the config's result listener.
 */
package kr.co.sysavan.ssboard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class SSBoardDialog extends Dialog implements DialogInterface.OnDismissListener {
	private static Handler gHandler = new Handler();

	SSBoardWebView mBoardWebView = null ;
	SSBoardRequestConfig mConfig = null ;

	public SSBoardDialog(Context context, SSBoardRequestConfig config) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.setOnDismissListener(this);

		mConfig = config ;
	}

	/**
	 * The page changes this through onCommandEnableBackButton; it starts true, so back closes the
	 * dialog until the page says otherwise.
	 */
	boolean mEnableBackButton = true ;

	/** Called when the dialog is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssboard_dlg);

		mBoardWebView = (SSBoardWebView)findViewById(R.id.board_webview);
		mBoardWebView.initializeWebView(mConfig, new SSBoardWebView.OnSystemCommandListener() {
			@Override
			public void onCommandEnableBackButton(boolean enabled) {
				mEnableBackButton = enabled ;
			}

			@Override
			public void onCommandClose() {
				postDismiss() ;
			}
		});

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if(mEnableBackButton){
				postDismiss();
			}

			// Back is consumed even while disabled, so it never reaches the default dialog
			// handling.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	void postDismiss() {
		gHandler.post(new Runnable() {
			@Override
			public void run() {
				dismiss() ;
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// A config without a registered listener simply closes silently.
		if(mConfig!=null && mConfig.mResultListener!=null)
		{
			mConfig.mResultListener.onClose() ;
		}
	}
}
