// Stand-in for the native scene-graph engine: 3D box of floats.
package com.calnedor.inventor;

/**
 * 3D box of floats: xmin, ymin, zmin, xmax, ymax, zmax. Subclasses may store more in the array.
 */
public class SbBox3f extends SbBasic {

    public final float[] array;

    public SbBox3f() {
        this(6);
    }

    protected SbBox3f(int size) {
        array = new float[size];
    }
}
