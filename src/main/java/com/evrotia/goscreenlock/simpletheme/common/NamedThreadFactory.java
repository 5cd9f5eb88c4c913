/*
 * Names each new thread with a fixed prefix and an atomic counter starting at 0, so pool threads
 * get distinct names even when created concurrently.
 */
package com.evrotia.goscreenlock.simpletheme.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {

    /**
     * thread counter.
     */
    private final AtomicInteger threadCounter = new AtomicInteger();

    @Override
    public final Thread newThread(final Runnable r) {
        return new Thread(r, "myThreadPool thread:" + threadCounter.getAndIncrement());
    }

}
