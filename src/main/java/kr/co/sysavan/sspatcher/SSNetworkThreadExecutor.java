/*
 * Lazily creates one shared pool of four daemon threads with an unbounded queue, so extra tasks
 * wait in the queue and are not rejected. Core threads may time out, so threads that sit idle for
 * 10 seconds end and an unused pool holds no threads.
 */
package kr.co.sysavan.sspatcher;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 네트워크 작업을 위한 공용 스레드 풀 (Singleton).
 */
public class SSNetworkThreadExecutor extends ThreadPoolExecutor {
    private static SSNetworkThreadExecutor gInst;

    SSNetworkThreadExecutor() {
        super(4, 4, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
        setThreadFactory(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                // Daemon threads do not keep the JVM alive. The names are numbered from 1.
                Thread thread = new Thread(runnable, "SSNetworkThreadExecutor #" + mCount.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * synchronized so that first calls from several threads still create only one instance.
     */
    public static synchronized SSNetworkThreadExecutor inst() {
        if (gInst == null) {
            gInst = new SSNetworkThreadExecutor();
        }
        return gInst;
    }
}
