/*
 * Guards a section with the write side of a reentrant read-write lock and, while the static logger
 * is set, logs before each lock or unlock call which callers reached it along with the lock's
 * counters, then logs a pass line once the call returns. With logger null it only locks and
 * unlocks.
 */
package com.sina.tqt.api.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LockTracer {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Keeps the part after the last dot, so "com.sina.tqt.api.util.LockTracer" becomes
     * "LockTracer".
     */
    private String simpleClassName(StackTraceElement stackTraceElement) {
        String[] split = StringSplitter.split(stackTraceElement.getClassName(), '.');
        return split[split.length - 1];
    }

    private void logPass() {
        if (logger != null) {
            logger.log(this.getClass().getSimpleName(), hashCode() + " pass");
        }
    }

    private void logLockState() {
        if (logger != null) {
            StringBuffer sb = new StringBuffer();
            // Frame 0 is this method and frame 1 is lockWrite or unlockWrite, so frames 2 and 3
            // name the caller and its caller; rc is the read-lock count, wc this thread's write
            // holds and ql the estimated number of waiting threads.
            StackTraceElement[] trace = new Throwable().getStackTrace();
            sb.append(simpleClassName(trace[3]) + "." + trace[3].getMethodName());
            sb.append(" ; " + simpleClassName(trace[2]) + "." + trace[2].getMethodName());
            sb.append(" ; " + trace[1].getMethodName());
            sb.append(" ; rc=" + lock.getReadLockCount());
            sb.append(" ; wc=" + lock.getWriteHoldCount());
            sb.append(" ; ql=" + lock.getQueueLength());
            logger.log(this.getClass().getSimpleName(), hashCode() + " ; " + sb.toString());
        }
    }

    /**
     * Shared by every instance; null turns all tracing off.
     */
    public static Logger logger;

    public final void lockWrite() {
        // Logged before blocking, so a thread stuck waiting leaves a state line with no pass line
        // after it.
        logLockState();
        lock.writeLock().lock();
        logPass();
    }

    public final void unlockWrite() {
        logLockState();
        // The write lock is reentrant, so each lockWrite needs its own unlockWrite from the same
        // thread; unlocking from a thread holding none throws IllegalMonitorStateException.
        lock.writeLock().unlock();
        logPass();
    }
}
