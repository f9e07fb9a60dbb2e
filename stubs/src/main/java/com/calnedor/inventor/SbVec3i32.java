// Stand-in for the native scene-graph engine: 3D vector of ints.
package com.calnedor.inventor;

public class SbVec3i32 extends SbBasic {

    public final int[] array;

    public SbVec3i32() {
        array = new int[3];
    }
}
