// Stand-in for the native scene-graph engine: line of doubles: position then direction.
package com.calnedor.inventor;

public class SbLined extends SbBasic {

    public final double[] array;

    public SbLined() {
        array = new double[6];
    }
}
