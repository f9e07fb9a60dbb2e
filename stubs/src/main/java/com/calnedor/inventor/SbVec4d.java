// Stand-in for the native scene-graph engine: 4D vector of doubles.
package com.calnedor.inventor;

public class SbVec4d extends SbBasic {

    public final double[] array;

    public SbVec4d() {
        array = new double[4];
    }
}
