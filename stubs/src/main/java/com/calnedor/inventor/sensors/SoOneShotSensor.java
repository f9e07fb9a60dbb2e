// Stand-in for the native scene-graph engine: sensor that runs its task once per schedule().
package com.calnedor.inventor.sensors;

public class SoOneShotSensor extends SoDelayQueueSensor {

    public SoOneShotSensor(Runnable task) {
        super(task);
    }
}
