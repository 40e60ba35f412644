package cat.cis.tuf.common.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * JVM-wide source of unique ids (request ids, transaction numbers); the first value is 1.
 */
public class Counter {
    private static final AtomicInteger NEXT = new AtomicInteger();

    private Counter() {
    }

    public static int getNext() {
        // Atomic, so concurrent callers never get the same value; it wraps to negative after
        // Integer.MAX_VALUE.
        return NEXT.incrementAndGet();
    }
}
