/*
 * Opens a board dialog configured from the caller's arguments and reports its closing back through
 * a queue. showBoardPage builds an SSBoardRequestConfig and posts the dialog start to mHandler,
 * using the activity from setActivity. When the dialog closes, mBoardListener queues a call to the
 * registered handler, or to the native onSSGameBoardViewClose when no handler is set. setActivity
 * and setQueueMessage must be called before a page is shown.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import kr.co.sysavan.ssboard.SSBoardManager;
import kr.co.sysavan.ssboard.SSBoardRequestConfig;
import kr.co.sysavan.ssboard.SSBoardResultListener;
import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspatcher.SSApi;

public class SSGameBoard  {
	
	static public interface SSGameBoardQueueMessage extends CommonGLQueueMessage {}
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, so
	 * posted dialog starts run on that thread.
	 */
	static private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	static private Activity mAct = null;
	static private CommonGLQueueMessage mQueueMessage = null;
	
	static public interface SSGameBoardUnityHandler {
		void onClosed();
	}
	static private boolean mUnityMode = false;
	static private SSGameBoardUnityHandler mUnityHandler = null;
	
    static public void setActivity(Activity fAct) {
    	mAct = fAct;
    }
    static public void setQueueMessage(CommonGLQueueMessage fMessage) {
    	mQueueMessage = fMessage;
    }
    static public void setUnityHandler(SSGameBoardUnityHandler hdl) {
    	// mUnityMode records whether a handler is set. Passing null clears both fields, so later
    	// closes go to the native callback.
    	mUnityMode = (hdl != null);
    	mUnityHandler = hdl;
    }
    
	static public void showBoardPage(String boardsetUid, String boardUid, String fTitle, String fImage, boolean forWriting, String uname, String utitle, String uicon) {
		final String url = String.format(System.getProperty("sysavan.board.url", "http://board.test.example"));
		
		String pk = SSApi.inst().getPrivateKey();
		final SSBoardRequestConfig config = new SSBoardRequestConfig();
		config.setUrl(url);
		config.setPlayerKey(pk);
		config.setBoardTitle(fTitle);
		config.setBoardsetUid(boardsetUid);
		config.setBoardUid(boardUid);
		if(forWriting)
			config.setForWriting();
		// Optional user and image fields are set only when non-empty, so null and empty strings
		// both leave them unset.
		if(uname != null && uname.length() > 0) config.setUserName(uname);
		if(utitle!=null && utitle.length() > 0) config.setUserTitle(utitle);
		if(uicon != null && uicon.length() > 0) config.setUserProfileImageUrl(uicon);
		if(fImage != null && fImage.length() > 0) config.setBoardImageUrl(fImage);
		config.put("overview", "true");
		config.put("overwriteuseragent", "false");
		config.setRegisterResultListener(mBoardListener);
		
		mHandler.post(new Runnable() {
			public void run() {
				SSBoardManager.startSSBoardDialog(mAct, config);
			}
		});
	}
	static private SSBoardResultListener mBoardListener = new SSBoardResultListener() {
		@Override
		public void onClose() {
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if(mUnityHandler != null)
						mUnityHandler.onClosed();
					else
						onSSGameBoardViewClose();
				}
			});
		}
	};
	
	static public native void onSSGameBoardViewClose();
}
