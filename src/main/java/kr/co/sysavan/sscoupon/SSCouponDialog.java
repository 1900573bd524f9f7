/*
 * Shows the coupon web view in a full-screen translucent dialog driven by a caller-supplied
 * config. The page can switch whether Back closes the dialog and can ask it to close; both paths
 * go through postDismiss. Every dismissal, however it was triggered, ends in onDismiss, which
 * tells the config's register listener onClose.
 */
package kr.co.sysavan.sscoupon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

public class SSCouponDialog extends Dialog implements DialogInterface.OnDismissListener {
    SSCouponWebView mCouponWebView = null;
    SSCouponRequestConfig mConfig = null;
    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, and
     * all dialogs share it.
     */
    private static Handler gHandler = new Handler();
    boolean mEnableBackButton = true;

    public SSCouponDialog(Context context, SSCouponRequestConfig config) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        setOnDismissListener(this);
        mConfig = config;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sscoupon_dlg);

        mCouponWebView = (SSCouponWebView)findViewById(R.id.coupon_webview);
        mCouponWebView.initializeWebView(mConfig, new SSCouponWebView.OnSystemCommandListener() {

            @Override
            public void onCommandEnableBackButton(boolean enable) {
                mEnableBackButton = enable;
            }

            @Override
            public void onCommandClose() {
                postDismiss();
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. While the page has disabled it, the key does nothing instead of
        // falling through to the dialog's default cancel.
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            if(mEnableBackButton)
                postDismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void postDismiss() {
        // dismiss runs later on the handler's looper rather than inside the caller's stack.
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null config or listener is skipped. Otherwise onClose fires once per dismissal.
        if(mConfig!=null) {
            if(mConfig.mRegisterResultListener!=null) {
                mConfig.mRegisterResultListener.onClose();
            }
        }
    }
    
}
