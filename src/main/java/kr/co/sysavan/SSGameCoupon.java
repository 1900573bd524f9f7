/*
 * Opens a coupon registration dialog and relays its results back through a queue. Both show
 * methods build an SSCouponRequestConfig that identifies the user by player key, or by device ID
 * when no key exists. They turn the conditions varargs into a JSON object and post the dialog
 * start to mHandler, and the WithTimeZone variant also adds tz_offset. mCouponListener queues each
 * result to the registered handler, or to the native onSSGameCouponRegister when none is set.
 * setActivity and setQueueMessage must be called before a page is shown.
 */
package kr.co.sysavan;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import kr.co.sysavan.sscoupon.SSCouponManager;
import kr.co.sysavan.sscoupon.SSCouponRegisterResultListener;
import kr.co.sysavan.sscoupon.SSCouponRequestConfig;
import kr.co.sysavan.sscoupon.SSCouponWebView;
import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.sspatcher.SSApi;
import kr.co.sysavan.sspatcher.SSWebLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SSGameCoupon {

	static public interface SSGameCouponQueueMessage extends CommonGLQueueMessage {}
	/**
	 * Created with the no-argument constructor, so posted dialog starts run on the Looper of the
	 * thread that initializes this class.
	 */
	static private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	static private Activity mAct = null;
	static private CommonGLQueueMessage mQueueMessage = null;
	
	static public interface SSGameCouponUnityHandler {
		void onCouponRegister(boolean fResult, String fItem);
		void onClosed();
	}
	static private SSGameCouponUnityHandler mUnityHandler = null;
	
	static public void setActivity(Activity fAct) {
		mAct = fAct;
    }
	static public void setQueueMessage(CommonGLQueueMessage fMessage) {
    	mQueueMessage = fMessage;
    }
    static public void setUnityHandler(SSGameCouponUnityHandler hdl) {
    	mUnityHandler = hdl;
    }
	
	static public void showRegisterPage(String couponId, String... conditions) {
		SSCouponManager.initialize(mAct, couponId, null);
		String pk = SSApi.inst().getPrivateKey();
		final SSCouponRequestConfig config = new SSCouponRequestConfig();
		config.setUrl(System.getProperty("sysavan.coupon.url", "https://api.example/coupon/webview/v1/")).setPublisher("sysavan");
		if(pk == null) config.setDeviceId(SSWebLog.getUDID(mAct));
		else config.setPlayerKey(pk);
		config.put("auto", "auto");
		config.put("overview", "true");
		config.put("overwriteuseragent", "false");
		config.setRegisterResultListener(mCouponListener);
		JSONObject condition = new JSONObject();
		try {
			// Conditions are read as key, value pairs. For example, ("level", "10", "vip") yields
			// {"level":"10"}, because the unpaired last key is skipped.
			for(int i = 0; i < conditions.length; i += 2) {
				if(i + 1 >=  conditions.length) break;
				condition.put(conditions[i], conditions[i + 1]);
			}
		} catch (JSONException e) {}
		// With no conditions, the empty object is still sent as {}.
		config.put("condition", condition.toString());
		mHandler.post(new Runnable() {
			public void run() {
				SSCouponManager.startSSCouponDialog(mAct, config);
			}
		});
	}
	static public void showRegisterPageWithTimeZone(String couponId, String timeZoneOffset, String... conditions) {
		SSCouponManager.initialize(mAct, couponId, null);
		String pk = SSApi.inst().getPrivateKey();
		final SSCouponRequestConfig config = new SSCouponRequestConfig();
		config.setUrl(System.getProperty("sysavan.coupon.url", "https://api.example/coupon/webview/v1/")).setPublisher("sysavan");
		if(pk == null) config.setDeviceId(SSWebLog.getUDID(mAct));
		else config.setPlayerKey(pk);
		config.put("auto", "auto");
		config.put("overview", "true");
		config.put("overwriteuseragent", "false");
		config.setRegisterResultListener(mCouponListener);
		JSONObject condition = new JSONObject();
		try {
			for(int i = 0; i < conditions.length; i += 2) {
				if(i + 1 >=  conditions.length) break;
				condition.put(conditions[i], conditions[i + 1]);
			}
		} catch (JSONException e) {}
		config.put("condition", condition.toString());
		// Only this variant adds the offset, on top of the same parameters showRegisterPage sends.
		config.put("tz_offset", timeZoneOffset);

		mHandler.post(new Runnable() {
			public void run() {
				SSCouponManager.startSSCouponDialog(mAct, config);
			}
		});
	}
	static public native void onSSGameCouponRegister(boolean fResult, String fItem);
	
	static private SSCouponRegisterResultListener mCouponListener = new SSCouponRegisterResultListener() {
		@Override
		public boolean onRegisterResultSuccess(SSCouponWebView webview, SSCouponManager.SSCoupon coupon, String errorMessage) {
			// The item ID is read before queueing and passed with true. errorMessage is not used,
			// and false is returned after the result is queued.
			final String itemID = coupon.itemID;
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if(mUnityHandler != null)
						mUnityHandler.onCouponRegister(true, itemID);
					else
						onSSGameCouponRegister(true, itemID);
				}
			});
			return false;
		}
		
		@Override
		public boolean onRegisterResultFailed(SSCouponWebView webview, String errorCode, String msg) {
			// Failures are reported with an empty item string. errorCode and msg are not
			// forwarded.
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if(mUnityHandler != null)
						mUnityHandler.onCouponRegister(false, "");
					else
						onSSGameCouponRegister(false, "");
				}
			});
			return false;
		}
		
		@Override
		public void onClose() {
			// Without a registered handler, a close is still queued but the runnable does nothing,
			// since this branch has no native close call.
			mQueueMessage.run(new Runnable() {
				@Override
				public void run() {
					if(mUnityHandler != null)
						mUnityHandler.onClosed();
				}
			});
		}
	};
}
