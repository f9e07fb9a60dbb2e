// Stand-in for the native scene-graph engine: 2D vector of doubles.
package com.calnedor.inventor;

public class SbVec2d extends SbBasic {

    public final double[] array;

    public SbVec2d() {
        array = new double[2];
    }

    public SbVec2d(double x, double y) {
        this();
        array[0] = x;
        array[1] = y;
    }
}
