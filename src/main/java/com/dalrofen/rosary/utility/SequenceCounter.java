/*
 * Hands out increasing ints starting at 1, shared by every caller through one static atomic
 * counter.
 */
package com.dalrofen.rosary.utility;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int next() {
        return counter.incrementAndGet();
    }
}
