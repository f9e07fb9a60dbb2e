// Stand-in for the native scene-graph engine: 3D box of ints: xmin, ymin, zmin, xmax, ymax, zmax.
package com.calnedor.inventor;

public class SbBox3i32 extends SbBasic {

    public final int[] array;

    public SbBox3i32() {
        array = new int[6];
    }

    public SbBox3i32(int xmin, int ymin, int zmin, int xmax, int ymax, int zmax) {
        this();
        array[0] = xmin;
        array[1] = ymin;
        array[2] = zmin;
        array[3] = xmax;
        array[4] = ymax;
        array[5] = zmax;
    }
}
