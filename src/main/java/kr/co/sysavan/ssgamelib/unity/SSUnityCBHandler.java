package kr.co.sysavan.ssgamelib.unity;

import com.unity3d.player.UnityPlayer;

/**
 * Unity 쪽으로 콜백을 보냅니다: listener 게임오브젝트의 func 메소드를 param 문자열로 부릅니다.
 */
public class SSUnityCBHandler {
    public void CallFunc(String listener, String func, String param) {
        UnityPlayer.UnitySendMessage(listener, func, param);
    }
}
