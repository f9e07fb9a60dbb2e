package unnamed;

import java.util.concurrent.ForkJoinPool;

/**
 * Holds the pool that runs the parallel sweeps of the cell caches.
 */
public final class BaseCache {
    public static final ForkJoinPool commonPool = ForkJoinPool.commonPool();
}
