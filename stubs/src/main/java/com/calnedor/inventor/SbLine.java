// Stand-in for the native scene-graph engine: line of floats: position then direction.
package com.calnedor.inventor;

public class SbLine extends SbBasic {

    public final float[] array;

    public SbLine() {
        array = new float[6];
    }
}
