package start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGameIServiceAPI;

/** The native engine's side of SSGameIServiceAPI's {@code static native} callbacks (see NativeEngine). */
@Implements(SSGameIServiceAPI.class)
public class ShadowSSGameIServiceAPI {
    /**
     * Every callback here only records; the class prefix in each name keeps these records apart
     * from other shadows' calls of the same name.
     */
    @Implementation
    protected static void onPlayerRegisterToFacebook(boolean fSucc, boolean fIsNew) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerRegisterToFacebook", fSucc, fIsNew);
    }

    @Implementation
    protected static void onPlayerRegisterToKakao(boolean fSucc, boolean fIsNew) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerRegisterToKakao", fSucc, fIsNew);
    }

    @Implementation
    protected static void onPlayerRegisterToRealm(boolean fSucc, boolean fIsNew) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerRegisterToRealm", fSucc, fIsNew);
    }

    @Implementation
    protected static void onPlayerGetMetaByKey(boolean fSucc, String fObj) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerGetMetaByKey", fSucc, fObj);
    }

    @Implementation
    protected static void onPlayerSetMetaByKey(boolean fSucc) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerSetMetaByKey", fSucc);
    }

    @Implementation
    protected static void onPlayerSetMetaExtensionByKey(boolean fSucc, String fObj, String fTag) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerSetMetaExtensionByKey", fSucc, fObj, fTag);
    }

    @Implementation
    protected static void onPlayerClearMetaByKey(boolean fSucc, String fTag) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerClearMetaByKey", fSucc, fTag);
    }

    @Implementation
    protected static void onSendPaymentToKakao(boolean fSucc) {
        NativeEngine.record("SSGameIServiceAPI.onSendPaymentToKakao", fSucc);
    }

    @Implementation
    protected static void onCounter(boolean fSucc, String fKey, int count) {
        // count is recorded as passed, so zero or negative counts show up unchanged.
        NativeEngine.record("SSGameIServiceAPI.onCounter", fSucc, fKey, count);
    }

    @Implementation
    protected static void onPlayerGetMetaByFacebookId(boolean fSucc, String fObj, String fTag) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerGetMetaByFacebookId", fSucc, fObj, fTag);
    }

    @Implementation
    protected static void onPlayerGetMetaByKakaoId(boolean fSucc, String fObj, String fTag) {
        NativeEngine.record("SSGameIServiceAPI.onPlayerGetMetaByKakaoId", fSucc, fObj, fTag);
    }

    @Implementation
    protected static void onEventList(boolean loadOrUpdate, String fObj) {
        // The first argument is recorded under loadOrUpdate, not as a success flag like the
        // callbacks above.
        NativeEngine.record("SSGameIServiceAPI.onEventList", loadOrUpdate, fObj);
    }

    @Implementation
    protected static void onEventApply(boolean fSucc, int eventId, int fCount) {
        NativeEngine.record("SSGameIServiceAPI.onEventApply", fSucc, eventId, fCount);
    }
}
