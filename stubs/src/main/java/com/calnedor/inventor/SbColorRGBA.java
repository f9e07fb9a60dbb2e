// Stand-in for the native scene-graph engine: RGBA colour of floats.
package com.calnedor.inventor;

public class SbColorRGBA extends SbBasic {

    public final float[] array;

    public SbColorRGBA() {
        array = new float[4];
    }
}
