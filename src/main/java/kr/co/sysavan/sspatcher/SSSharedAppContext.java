/*
 * A single ContextWrapper that starts with no base context. initialize attaches the application
 * context, and until then the wrapper has nothing to delegate to.
 */
package kr.co.sysavan.sspatcher;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 라이브러리 전체가 함께 쓰는 Application Context. 인스턴스는 하나이며 initialize()로 앱 Context를 붙입니다.
 */
public class SSSharedAppContext extends ContextWrapper {
    private static final SSSharedAppContext gInst = new SSSharedAppContext();

    private SSSharedAppContext() {
        super(null);
    }

    public static SSSharedAppContext sharedInstance() {
        return gInst;
    }

    public static synchronized void initialize(Context context) {
        // Only the first call attaches a base context; later calls change nothing.
        if (gInst.getBaseContext() == null) {
            gInst.attachBaseContext(context.getApplicationContext());
        }
    }
}
