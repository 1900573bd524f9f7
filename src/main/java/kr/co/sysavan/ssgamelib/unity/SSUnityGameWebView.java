/*
 * Unity-facing singleton that logs each requested URL and hands it to SSGameWebView.showWebView;
 * its initHandler registers nothing.
 */
package kr.co.sysavan.ssgamelib.unity;

import android.util.Log;

import kr.co.sysavan.SSGameWebView;

public class SSUnityGameWebView {
    private static SSUnityGameWebView mInst = null;

    public static SSUnityGameWebView sharedInstance() {
        if (mInst == null) {
            mInst = new SSUnityGameWebView();
            mInst.initHandler();
        }

        return mInst;
    }

    void initHandler() {

    }

    public void showWebView(String url) {
        Log.d("SSunityGameWebView", "Recvied Url -" + url);
        SSGameWebView.showWebView(url);

    }

}
