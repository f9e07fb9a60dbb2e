// Stand-in for the native scene-graph engine: sensor that triggers when data it watches changes.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.fields.SoField;

import java.util.function.Consumer;

/**
 * Subclasses register auditor with what they watch; each change it reports triggers the sensor.
 */
public abstract class SoDataSensor extends SoDelayQueueSensor {

    final Consumer<SoField> auditor = this::dataChanged;

    private volatile SoField m_triggerField;

    protected SoDataSensor() {
        super();
    }

    protected SoDataSensor(Runnable task) {
        super(task);
    }

    /**
     * The field whose change triggered the sensor last, or null when it was not a field change.
     */
    public SoField getTriggerField() {
        return m_triggerField;
    }

    private void dataChanged(SoField trigger) {
        m_triggerField = trigger;
        triggerByPriority();
    }
}
