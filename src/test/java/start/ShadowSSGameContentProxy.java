package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameContentProxy;

/** The native engine's side of SSGameContentProxy's {@code static native} callback (see NativeEngine). */
@Implements(SSGameContentProxy.class)
public class ShadowSSGameContentProxy {
    @Implementation
    protected static void onSSGameContentProxyDownloadState(String fUrl, long fReceivedSize, long fTotalSize, int fDownloadState) {
        // Records the URL and both sizes exactly as the library passed them, in argument order, so
        // the printed call shows what it reported.
        NativeEngine.record("SSGameContentProxy.onSSGameContentProxyDownloadState", fUrl, fReceivedSize, fTotalSize, fDownloadState);
    }
}
