// Stand-in for the native scene-graph engine: sensor that goes through the delay queue.
package com.calnedor.inventor.sensors;

/**
 * Priority 0 triggers at once; any other priority schedules the sensor on the delay queue.
 */
public abstract class SoDelayQueueSensor extends SoSensor {

    private volatile int m_priority = 100;

    protected SoDelayQueueSensor() {
        super();
    }

    protected SoDelayQueueSensor(Runnable task) {
        super(task);
    }

    public void setPriority(int priority) {
        m_priority = priority;
    }

    /**
     * Triggers the sensor as its priority says.
     */
    protected void triggerByPriority() {
        if (m_priority == 0) {
            trigger();
        } else {
            schedule();
        }
    }
}
