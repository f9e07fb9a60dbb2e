// Stand-in for the native scene-graph engine: 2D vector of ints.
package com.calnedor.inventor;

public class SbVec2i32 extends SbBasic {

    public final int[] array;

    public SbVec2i32() {
        array = new int[2];
    }
}
