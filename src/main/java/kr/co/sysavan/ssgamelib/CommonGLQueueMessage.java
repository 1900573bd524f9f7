package kr.co.sysavan.ssgamelib;

/**
 * 게임 엔진이 넘겨주는, Runnable을 엔진의 GL 스레드에서 실행해 주는 큐.
 * (엔진이 setQueueMessage()로 구현을 넘겨줍니다.)
 */
public interface CommonGLQueueMessage {
    void run(Runnable runnable);
}
