// Stand-in for the native scene-graph engine: base of the sensors.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.Inventor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A sensor runs its task when it triggers. schedule() puts it once on the delay queue, which one
 * daemon thread works through in order.
 */
public abstract class SoSensor extends Inventor {

    private static final ExecutorService s_delayQueue = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SoSensor delay queue");
        thread.setDaemon(true);
        return thread;
    });

    private volatile Runnable m_task;

    private boolean m_scheduled;

    protected SoSensor() {
        super();
    }

    protected SoSensor(Runnable task) {
        this();
        m_task = task;
    }

    public void setTask(Runnable task) {
        m_task = task;
    }

    /**
     * Puts this sensor on the delay queue, unless it is already there.
     */
    public void schedule() {
        synchronized (this) {
            if (m_scheduled) {
                return;
            }
            m_scheduled = true;
        }
        s_delayQueue.execute(() -> {
            synchronized (this) {
                m_scheduled = false;
            }
            trigger();
        });
    }

    /**
     * Runs the task, if there is one.
     */
    protected void trigger() {
        Runnable task = m_task;
        if (task != null) {
            task.run();
        }
    }
}
