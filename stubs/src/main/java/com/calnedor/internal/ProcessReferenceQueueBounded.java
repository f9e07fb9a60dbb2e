// Stand-in for the native scene-graph engine: frees the engine objects of collected wrappers.
package com.calnedor.internal;

import com.calnedor.inventor.Inventor;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Queue of the wrappers whose handles delete their engine object. Once init() has run, a daemon
 * thread releases the handles of collected wrappers, at most MAX_PER_PASS per pass.
 */
public final class ProcessReferenceQueueBounded {

    private static final int MAX_PER_PASS = 64;

    private static final ReferenceQueue<Inventor> s_queue = new ReferenceQueue<Inventor>();

    // Keeps the references themselves reachable until they are processed.
    private static final Set<HandleReference> s_pending = ConcurrentHashMap.newKeySet();

    private static Thread s_thread;

    private static final class HandleReference extends PhantomReference<Inventor> {
        private final AbstractNativeResourceHandle m_handle;

        HandleReference(Inventor owner, AbstractNativeResourceHandle handle) {
            super(owner, s_queue);
            m_handle = handle;
        }
    }

    private ProcessReferenceQueueBounded() {
    }

    static void track(Inventor owner, AbstractNativeResourceHandle handle) {
        s_pending.add(new HandleReference(owner, handle));
    }

    /**
     * Starts the processing; later calls do nothing.
     */
    public static synchronized void init() {
        if (s_thread != null) {
            return;
        }
        s_thread = new Thread(ProcessReferenceQueueBounded::run, "ProcessReferenceQueueBounded");
        s_thread.setDaemon(true);
        s_thread.start();
    }

    private static void run() {
        try {
            while (true) {
                // Waits for one collected wrapper, then takes what is already queued, up to the bound.
                Reference<? extends Inventor> ref = s_queue.remove();
                int count = 0;
                while (ref != null) {
                    process(ref);
                    if (++count == MAX_PER_PASS) {
                        break;
                    }
                    ref = s_queue.poll();
                }
                Thread.yield();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void process(Reference<? extends Inventor> ref) {
        HandleReference handleRef = (HandleReference) ref;
        s_pending.remove(handleRef);
        handleRef.m_handle.release();
    }
}
