/*
 * Shows the coupon web view as a full activity. It rebuilds an SSCouponRequestConfig from the JSON
 * string in the "config" intent extra, passes it to the web view, and finishes when the page sends
 * a close command.
 */
package kr.co.sysavan.sscoupon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class SSCouponActivity extends Activity {
    SSCouponWebView mCouponWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sscoupon_dlg);

        SSCouponRequestConfig config = new SSCouponRequestConfig();

        try {
            // Only map entries cross the intent, so this config has no result listeners. A missing
            // or malformed extra is only logged, and the page still loads from the constructor's
            // default URL.
            config.put(new JSONObject(getIntent().getStringExtra("config")));
        } catch(Exception e) {
            Log.e("sscoupon", "", e);
        }

        mCouponWebView = (SSCouponWebView)findViewById(R.id.coupon_webview);
        mCouponWebView.initializeWebView(config, new SSCouponWebView.OnSystemCommandListener() {

            @Override
            public void onCommandEnableBackButton(boolean enable) {

            }

            @Override
            public void onCommandClose() {
                finish();
            }
        });


    }


}
