/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread fed by an
 * unbounded queue. The thread factory records each thread it creates and applies the stored
 * priority. As a result, setThreadPriority affects both the current worker and any replacement,
 * and getThread returns the latest thread, or null before the first task.
 */
package kr.co.sysavan.sspush;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SSOneThreadExecutor extends ThreadPoolExecutor {
    private static final int CORE_POOL_SIZE = 1;
    private static final int KEEP_ALIVE = 10;
    private static final int MAXIMUM_POOL_SIZE = 1;
    private Thread mSingleThread;
    private int mPriority;

    public SSOneThreadExecutor() {
        // With one core thread and no core timeout enabled, the 10-second keep-alive never retires
        // the worker.
        super(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        this.mSingleThread = null;
        // 5 is Thread.NORM_PRIORITY, used until setThreadPriority changes it.
        this.mPriority = 5;
        setThreadFactory(new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "SSOneThreadExecutor #" + this.mCount.getAndIncrement());
                SSOneThreadExecutor.this.mSingleThread = thread;
                SSOneThreadExecutor.this.mSingleThread.setPriority(SSOneThreadExecutor.this.mPriority);
                return SSOneThreadExecutor.this.mSingleThread;
            }
        });
    }

    public SSOneThreadExecutor(final String executorName) {
        super(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        this.mSingleThread = null;
        this.mPriority = 5;
        setThreadFactory(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Every thread from this factory gets the same executorName, whereas the default
                // constructor numbers its threads.
                Thread thread = new Thread(runnable, executorName);
                SSOneThreadExecutor.this.mSingleThread = thread;
                SSOneThreadExecutor.this.mSingleThread.setPriority(SSOneThreadExecutor.this.mPriority);
                return SSOneThreadExecutor.this.mSingleThread;
            }
        });
    }

    public void setThreadPriority(int priority) {
        this.mPriority = priority;
        Thread thread = this.mSingleThread;
        if (thread != null) {
            thread.setPriority(priority);
        }
    }

    public Thread getThread() {
        return this.mSingleThread;
    }
}
