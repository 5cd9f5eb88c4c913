/*
 * Runs submitted tasks on one shared executor whose threads come from NamedThreadFactory.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池.
 */
public final class ThreadPool {
    // 线程池
    private static BlockingQueue taskQueue = new ArrayBlockingQueue(5);
    private static ThreadFactory threadFactory = new NamedThreadFactory();
    /**
     * Up to 5 threads run tasks and the next 5 tasks wait in the queue. Further tasks start extra
     * threads up to 100, and beyond that execute throws RejectedExecutionException. Idle threads
     * above 5 end after 10000 seconds.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 100, 10000,
            TimeUnit.SECONDS, taskQueue, threadFactory);

    /**
     * Submit task.
     *
     * @param task runnable.
     */
    public static void execute(final Runnable task) {
        executor.execute(task);
    }
}
