package start;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.co.sysavan.ssgamelib.CommonGLQueueMessage;

/**
 * Stand-in for the game's native engine (there is no C++ library here): its GL thread, the
 * queue it hands to the Java side ({@link #glQueue}), and the record of each {@code static native}
 * callback the Java side makes, which the shadows in this package report here.
 */
public final class NativeEngine {
    private NativeEngine() {
    }

    /** Each native call, as "Class.method(arg, ...)". */
    public static final List<String> calls = new ArrayList<>();

    /** What onCheckToBeUpdatedFile answers; null: every file it is given. */
    public static volatile String checkToBeUpdatedFileAnswer = null;

    /**
     * With one thread, queued runnables run one at a time in the order given. It is a daemon
     * thread, so it never keeps the JVM alive.
     */
    public static final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread");
        t.setDaemon(true);
        return t;
    });

    /** The engine's queue: runs each Runnable on the GL thread. */
    public static final CommonGLQueueMessage glQueue = glThread::execute;

    public static void record(String method, Object... args) {
        // Null arguments print as "null". With no arguments the entry is "method()".
        String call = method + "(" + String.join(", ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new)) + ")";
        // record may run on any thread and ArrayList is not thread-safe, so adds take the list's
        // lock. Iterate the list under the same lock.
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("  native " + call);
    }
}
