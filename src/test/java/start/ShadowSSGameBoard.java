package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameBoard;

/** The native engine's side of SSGameBoard's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameBoard.class)
public class ShadowSSGameBoard {
    /**
     * Robolectric runs this in place of the native method, so the view closing is only recorded.
     */
    @Implementation
    protected static void onSSGameBoardViewClose() {
        NativeEngine.record("SSGameBoard.onSSGameBoardViewClose");
    }
}
