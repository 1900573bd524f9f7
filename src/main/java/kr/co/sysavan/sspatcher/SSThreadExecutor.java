/*
 * Pool of four daemon threads with an unbounded queue, created for one job. Unlike the shared
 * network pool, its core threads do not time out, so the owner calls shutdown to release them.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 한 번의 작업(예: 패치 파일 동시 다운로드)에 쓰고 shutdown() 하는 스레드 풀.
 */
public class SSThreadExecutor extends ThreadPoolExecutor {
    public SSThreadExecutor() {
        super(4, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        setThreadFactory(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "SSThreadExecutor #" + mCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
    }
}
