package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the pool that runs the extractions of the mapping nodes in the background.
 */
public final class WorkerPool {
    /** Daemon threads, so that a pending extraction does not keep the program alive. */
    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    private WorkerPool() {
    }
}
