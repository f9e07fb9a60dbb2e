// Stand-in for the native scene-graph engine: 4x4 matrix of floats.
package com.calnedor.inventor;

public class SbMatrix extends SbBasic {

    public final float[] array;

    public SbMatrix() {
        array = new float[16];
    }
}
