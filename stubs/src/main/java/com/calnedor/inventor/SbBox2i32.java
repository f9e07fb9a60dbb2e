// Stand-in for the native scene-graph engine: 2D box of ints: xmin, ymin, xmax, ymax.
package com.calnedor.inventor;

public class SbBox2i32 extends SbBasic {

    public final int[] array;

    public SbBox2i32() {
        array = new int[4];
    }
}
