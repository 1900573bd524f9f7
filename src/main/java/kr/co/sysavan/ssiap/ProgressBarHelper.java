/*
 * Keeps one indeterminate, non-cancelable ProgressDialog and its message for an activity, and
 * saves whether it was showing so a re-created activity can show it again. Call
 * handleOnSaveInstanceState from onSaveInstanceState and handleOnCreate from onCreate with the
 * saved bundle.
 */
package kr.co.sysavan.ssiap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 스토어 액티비티의 진행 표시(로딩 중 메시지). 액티비티가 다시 만들어져도 보이던 상태를 되살린다.
 */
public class ProgressBarHelper {
	private static final String STATE_SHOWN = "ProgressBarHelper.shown";
	private static final String STATE_TEXT = "ProgressBarHelper.text";

	private ProgressDialog mDialog;
	/**
	 * Kept after hiding; the saved shown flag decides whether it is used.
	 */
	private String mText;

	public void handleOnCreate(Activity activity, Bundle savedInstanceState) {
		// A first start, with a null bundle, shows nothing.
		if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_SHOWN, false)) {
			handleShowProgressBar(activity, savedInstanceState.getString(STATE_TEXT));
		}
	}

	public void handleShowProgressBar(Activity activity, String text) {
		mText = text;
		// Created once and reused; later calls only change the message.
		if (mDialog == null) {
			mDialog = new ProgressDialog(activity);
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
		}
		mDialog.setMessage(text);
		// Skipped while the activity is finishing, so no dialog is shown over a window that is
		// going away.
		if (!mDialog.isShowing() && !activity.isFinishing()) {
			mDialog.show();
		}
	}

	public void handleHideProgressBar() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Dropped even if it was not showing, so the next show builds a new dialog for the
		// activity passed then.
		mDialog = null;
	}

	public boolean handleIsShownProgressBar() {
		return mDialog != null && mDialog.isShowing();
	}

	public void handleOnSaveInstanceState(Bundle outState) {
		// Records the live state, so a dialog dismissed some other way is saved as hidden.
		outState.putBoolean(STATE_SHOWN, handleIsShownProgressBar());
		outState.putString(STATE_TEXT, mText);
	}
}
