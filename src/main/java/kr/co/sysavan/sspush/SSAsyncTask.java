/*
 * Runs doInBackground on an Executor the caller supplies, and delivers progress, the result or a
 * cancellation to overridable callbacks on the main thread. execute moves the task from PENDING to
 * RUNNING, calls onPreExecute on the calling thread, stores the parameters in the worker and
 * submits the FutureTask. When the future completes, its done hook posts to a handler bound to the
 * main looper, which calls finish (onPostExecute, then FINISHED) or onCancelled. Each instance can
 * be executed once.
 */
package kr.co.sysavan.sspush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class SSAsyncTask<Params, Progress, Result> {
    private static final String LOG_TAG = "SSAsyncTask";
    private static final int MESSAGE_POST_CANCEL = 3;
    private static final int MESSAGE_POST_PROGRESS = 2;
    private static final int MESSAGE_POST_RESULT = 1;
    /**
     * Shared by every task and bound to the main looper, so callbacks reach the main thread
     * whichever thread first loads this class.
     */
    private static final InternalHandler sHandler = new InternalHandler();
    private final FutureTask<Result> mFuture;
    private volatile Status mStatus;
    private final WorkerRunnable<Params, Result> mWorker;

    protected abstract Result doInBackground(Params... paramsArr);

    protected void onCancelled() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    public SSAsyncTask() {
        this.mStatus = Status.PENDING;
        this.mWorker = new WorkerRunnable<Params, Result>() {
            @Override
            public Result call() throws Exception {
                // Lowers the executor's thread to Android's background priority for this job; the
                // setting stays on that thread afterwards.
                Process.setThreadPriority(10);
                return SSAsyncTask.this.doInBackground(this.mParams);
            }
        };
        this.mFuture = new FutureTask<Result>(this.mWorker) {
            @Override
            protected void done() {
                Object obj = null;
                try {
                    // The future is already complete here, so get() returns without blocking. A
                    // failure in doInBackground is rethrown as a RuntimeException on the worker
                    // thread and no callback is posted. An interrupt is logged, and a null result
                    // is still posted as a normal completion.
                    obj = get();
                } catch (InterruptedException e) {
                    Log.w(SSAsyncTask.LOG_TAG, e);
                } catch (ExecutionException e2) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e2.getCause());
                } catch (CancellationException e) {
                    InternalHandler internalHandler = SSAsyncTask.sHandler;
                    // Code 3 makes the handler call onCancelled; the status is not moved to
                    // FINISHED on this path, because only finish does that.
                    internalHandler.obtainMessage(3, new AsyncTaskResult(SSAsyncTask.this, null)).sendToTarget();
                    return;
                } catch (Throwable e3) {
                    throw new RuntimeException("An error occured while executing doInBackground()", e3);
                }
                InternalHandler internalHandler2 = SSAsyncTask.sHandler;
                internalHandler2.obtainMessage(1, new AsyncTaskResult(SSAsyncTask.this, obj)).sendToTarget();
            }
        };
    }

    public final Status getStatus() {
        return this.mStatus;
    }

    public final boolean isCancelled() {
        return this.mFuture.isCancelled();
    }

    /**
     * z is passed on as mayInterruptIfRunning; a task cancelled before it starts never runs
     * doInBackground, and its done hook posts the cancel message.
     */
    public final boolean cancel(boolean z) {
        return this.mFuture.cancel(z);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        return this.mFuture.get();
    }

    public final Result get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.mFuture.get(j, timeUnit);
    }

    public final SSAsyncTask<Params, Progress, Result> execute(Executor executor, Params... paramsArr) {
        Status status = this.mStatus;
        // Only a PENDING task may start; RUNNING or FINISHED throws IllegalStateException, so each
        // run needs a new instance.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }
        this.mStatus = Status.RUNNING;
        onPreExecute();
        // Parameters are stored before submission so the worker sees them when call() runs;
        // onPreExecute has already finished on this thread by then.
        this.mWorker.mParams = paramsArr;
        executor.execute(this.mFuture);
        return this;
    }

    protected final void publishProgress(Progress... progressArr) {
        sHandler.obtainMessage(2, new AsyncTaskResult(this, progressArr)).sendToTarget();
    }

    private void finish(Result result) {
        onPostExecute(result);
        this.mStatus = Status.FINISHED;
    }

    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            AsyncTaskResult asyncTaskResult = (AsyncTaskResult) message.obj;
            int i = message.what;
            // Dispatches on the message codes: 1 finishes with the result, 2 delivers progress, 3
            // reports cancellation, and any other code is ignored.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return;
                    }
                    asyncTaskResult.mTask.onCancelled();
                    return;
                }
                asyncTaskResult.mTask.onProgressUpdate(asyncTaskResult.mData);
                return;
            }
            // The result was wrapped as a one-element varargs array, so element 0 is the value
            // doInBackground returned, possibly null.
            asyncTaskResult.mTask.finish(asyncTaskResult.mData[0]);
        }
    }

    private static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        Params[] mParams;

        private WorkerRunnable() {
        }
    }

    private static class AsyncTaskResult<Data> {
        final Data[] mData;
        final SSAsyncTask mTask;

        AsyncTaskResult(SSAsyncTask sSAsyncTask, Data... dataArr) {
            this.mTask = sSAsyncTask;
            this.mData = dataArr;
        }
    }

    /**
     * Adapter for tasks with no parameters, progress or result: subclasses implement the
     * no-argument doInBackground, and the final override always returns null.
     */
    public static abstract class SSAsyncTaskSimple extends SSAsyncTask<Void, Void, Void> {
        protected abstract void doInBackground();

        @Override
        protected final Void doInBackground(Void... voidArr) {
            doInBackground();
            return null;
        }
    }
}
