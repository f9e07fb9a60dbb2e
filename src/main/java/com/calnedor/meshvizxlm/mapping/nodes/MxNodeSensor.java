/*
 * Node sensor on an action node that records, in two flags, that a change fired it and whether a
 * field caused it. Callers poll the flags and call reset to clear them before the next check.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.sensors.SoNodeSensor;

public class MxNodeSensor extends SoNodeSensor {

    private boolean triggered = false;
    private boolean fieldPresent = false;
    
    public void reset() {
        
        triggered = false;
        fieldPresent = false;
    }
    
    public boolean isTriggered() {
        return triggered;
    }
    
    public boolean isFieldPresent() {
        return fieldPresent;
    }
    
    public MxNodeSensor(MoActionNode actionNode) {
        
        // Priority 0 runs the task immediately on each change instead of from the delay queue.
        setPriority(0);
        attach(actionNode);
        setTask(new Runnable() {
            @Override
            public void run() {
                triggered = true;
                // getTriggerField is non-null only when a field change fired the sensor.
                fieldPresent = (getTriggerField() != null);
            }
        });
    }
}
