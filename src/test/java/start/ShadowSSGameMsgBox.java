package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameMsgBox;

/** The native engine's side of SSGameMsgBox's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameMsgBox.class)
public class ShadowSSGameMsgBox {
    @Implementation
    protected static void onSSGameMsgBoxResult(int seqid, int result) {
        // seqid is recorded first in both callbacks, so a result can be matched to the box that
        // opened it.
        NativeEngine.record("SSGameMsgBox.onSSGameMsgBoxResult", seqid, result);
    }

    @Implementation
    protected static void onSSGameMsgInputBoxResult(int seqid, int result, String input) {
        NativeEngine.record("SSGameMsgBox.onSSGameMsgInputBoxResult", seqid, result, input);
    }
}
