// Stand-in for the native scene-graph engine: sensor that triggers when a field changes.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.fields.SoField;

public class SoFieldSensor extends SoDataSensor {

    private SoField m_field;

    public SoFieldSensor(Runnable task) {
        super(task);
    }

    /**
     * Watches field, instead of the field watched before.
     */
    public synchronized void attach(SoField field) {
        if (m_field != null) {
            m_field.removeAuditor(auditor);
        }
        m_field = field;
        field.addAuditor(auditor);
    }
}
