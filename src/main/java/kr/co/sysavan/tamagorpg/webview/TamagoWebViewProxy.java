/*
 * A lazily created singleton through which the game shows the dialog and learns when it closes.
 * setActivity and setQueueMessage must be called before showWebView: the activity supplies the
 * context and the preferences file, and the queue message runs dialog creation. Close reports
 * "WebViewClose" to the listener when both a handler and a listener name are set.
 */
package kr.co.sysavan.tamagorpg.webview;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;
import kr.co.sysavan.ssgamelib.unity.SSUnityCBHandler;

public class TamagoWebViewProxy {
    private static TamagoWebViewProxy mInst = null;

    private String mUnityListener = null;
    private SSUnityCBHandler mUnityCBHandler = null;

    private Activity mAct = null;
    private CommonGLQueueMessage mQueueMessage = null;

    /**
     * Lazy creation with no synchronization.
     */
    public static TamagoWebViewProxy sharedInstance() {
        if (mInst == null) {
            mInst = new TamagoWebViewProxy();
            mInst.initHandler();
        }
        return mInst;
    }

    public void setUnityCBHandler(SSUnityCBHandler h) {
        mUnityCBHandler = h;
    }

    public void setActivity(Activity a) {
        mAct = a;
        // Opens the private preferences file named after the package plus ".v2.playerprefs" and
        // stores it in the dialog's static field.
        TamagoWebViewDialog.UnitySharedPreferences = a.getSharedPreferences(a.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }

    public void setQueueMessage(CommonGLQueueMessage queueMessage) {
        mQueueMessage = queueMessage;
    }

    public void showWebViewInternal(final ArrayList<String> list) {
        // The dialog is built and shown inside the runnable passed to mQueueMessage.
        mQueueMessage.run(new Runnable() {
            public void run() {
                TamagoWebViewDialog dlg = new TamagoWebViewDialog(mAct, list);
                dlg.show();
            }
        });
    }

    public void showWebView(int tag, String[] arr) {
        // The array is copied into a list of string triples for the dialog, so its length must be
        // a multiple of 3.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(arr));
        TamagoWebViewProxy.sharedInstance().showWebViewInternal(list);
    }

    void initHandler() {
    }

    public void setUnityListener(String listener) {
        mUnityListener = listener;
    }

    /**
     * Called from the dialog's onDismiss.
     */
    public void Close() {
        if (mUnityCBHandler != null && mUnityListener != null) {
            mUnityCBHandler.CallFunc(mUnityListener, "WebViewClose", "");
        }
        System.gc();
    }

    public interface SSGameWebViewQueueMessage extends CommonGLQueueMessage {
    };
}
