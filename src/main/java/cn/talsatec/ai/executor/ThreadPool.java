package cn.talsatec.ai.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The app's one thread pool. General tasks (including the long-running audio reader and
 * uploader) and the millisecond timers each get a thread as needed; video and zip downloads share
 * a few threads and queue; delayed and periodic tasks run on the scheduler. Threads are daemons,
 * so they never keep the process alive.
 */
public class ThreadPool {

    private static final int DOWNLOAD_THREADS = 3;

    private static volatile ThreadPool instance;

    private final ExecutorService generalPool;
    private final ExecutorService downloadPool;
    private final ExecutorService milliPool;
    private final ScheduledExecutorService scheduledPool;

    private ThreadPool() {
        ThreadFactory daemon = runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        };
        generalPool = Executors.newCachedThreadPool(daemon);
        downloadPool = Executors.newFixedThreadPool(DOWNLOAD_THREADS, daemon);
        milliPool = Executors.newCachedThreadPool(daemon);
        scheduledPool = Executors.newScheduledThreadPool(1, daemon);
    }

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        generalPool.execute(runnable);
    }

    public void executeDownload(Runnable runnable) {
        downloadPool.execute(runnable);
    }

    public void executeMilli(Runnable runnable) {
        milliPool.execute(runnable);
    }

    public void schedule(Runnable runnable, long delay, TimeUnit unit) {
        scheduledPool.schedule(runnable, delay, unit);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
        return scheduledPool.scheduleAtFixedRate(runnable, initialDelay, period, unit);
    }
}
