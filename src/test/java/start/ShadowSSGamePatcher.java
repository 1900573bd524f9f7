package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGamePatcher;

/** The native engine's side of SSGamePatcher's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGamePatcher.class)
public class ShadowSSGamePatcher {
    /**
     * The only patcher callback that answers the library; the others just record.
     */
    @Implementation
    protected static String onCheckToBeUpdatedFile(String fUrls) {
        // Read before recording, so this call answers with the value set when it began.
        String answer = NativeEngine.checkToBeUpdatedFileAnswer;
        NativeEngine.record("SSGamePatcher.onCheckToBeUpdatedFile", fUrls);
        // Null, which `@native onCheckToBeUpdatedFile` sets for `all` or no word, hands every URL
        // back unchanged.
        return answer != null ? answer : fUrls;
    }

    @Implementation
    protected static void onNotiDownloadStatus(int fCurrentFileIdx, int fMaxTotalFiles) {
        NativeEngine.record("SSGamePatcher.onNotiDownloadStatus", fCurrentFileIdx, fMaxTotalFiles);
    }

    @Implementation
    protected static void onEventPopupClosed(boolean otherApp) {
        NativeEngine.record("SSGamePatcher.onEventPopupClosed", otherApp);
    }

    @Implementation
    protected static void onPatchComplete() {
        NativeEngine.record("SSGamePatcher.onPatchComplete");
    }

    @Implementation
    protected static void onFirstTimeAppInstall() {
        NativeEngine.record("SSGamePatcher.onFirstTimeAppInstall");
    }
}
