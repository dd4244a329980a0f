package com.quatatix.vivacn.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pools of the SDK.
 */
public class ThreadPool {

    public static class ThreadPoolFactory {

        /**
         * Shared pool for background work: up to four threads, idle ones end after a minute.
         */
        public static class BackgroundThreadPool {

            private static final BackgroundThreadPool instance = new BackgroundThreadPool();

            private final ExecutorService executor;

            private BackgroundThreadPool() {
                final AtomicInteger count = new AtomicInteger();
                // Core and maximum are both four, with an unbounded queue. There are never more
                // than four threads, and extra tasks wait in the queue rather than being rejected.
                ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "windmill-bg-" + count.incrementAndGet());
                        // Daemon threads, so the pool never keeps the process alive.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
                // Core threads also end after 60 idle seconds, so an idle pool holds no threads.
                pool.allowCoreThreadTimeOut(true);
                executor = pool;
            }

            public static BackgroundThreadPool getInstance() {
                return instance;
            }

            public Future<?> submit(Runnable task) {
                // Whatever the task throws is kept in the returned Future, not logged.
                return executor.submit(task);
            }
        }
    }
}
