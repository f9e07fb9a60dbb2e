// Stand-in for the native scene-graph engine: 2D vector of floats.
package com.calnedor.inventor;

public class SbVec2f extends SbBasic {

    public final float[] array;

    public SbVec2f() {
        array = new float[2];
    }
}
