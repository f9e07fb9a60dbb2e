package com.calnedor.meshvizxlm;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Global source of time stamps. Each call returns a value greater than every value returned
 * before, from any thread, so a stored stamp tells whether an object changed since it was read.
 * Stamps start at 1: 0 and -1 never come back.
 */
public class MxTimeStamp {

    private static final AtomicLong counter = new AtomicLong();

    /**
     * Returns a new stamp, greater than all the stamps returned before.
     *
     * @return the new stamp
     */
    public static long getTimeStamp() {
        return counter.incrementAndGet();
    }
}
