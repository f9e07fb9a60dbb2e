// Stand-in for the native scene-graph engine: 4D vector of floats.
package com.calnedor.inventor;

public class SbVec4f extends SbBasic {

    public final float[] array;

    public SbVec4f() {
        array = new float[4];
    }
}
