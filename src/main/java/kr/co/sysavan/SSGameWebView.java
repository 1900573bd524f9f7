/*
 * Opens SSWebViewActivity for a URL by posting the start to mHandler's thread. setActivity must
 * run first, because the posted task builds its Intent from mAct.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sswebview.SSWebViewActivity;

public class SSGameWebView {
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage( Message msg ) {
			super.handleMessage( msg );
			
		}
	};
	
	private static Activity mAct = null;
	
	private static CommonGLQueueMessage mQueueMessage = null;
	
	public static void setActivity( Activity fAct ) {
		mAct = fAct;
	}
	public static void setQueueMessage( CommonGLQueueMessage fQueueMessage ) {
		mQueueMessage = fQueueMessage;
	}

	public static void showWebView(final String fUrl) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mAct, SSWebViewActivity.class);
				// The URL travels to the opened activity under the "receivedUrl" extra.
				intent.putExtra("receivedUrl", fUrl);
				
				mAct.startActivity(intent);
			}
		});
	}
	
	
	public static interface SSGameWebViewQueueMessage extends CommonGLQueueMessage {
	}

	/**
	 * Declared for native engine code.
	 */
	public static native void onSSGameWebtoonClose();
}
