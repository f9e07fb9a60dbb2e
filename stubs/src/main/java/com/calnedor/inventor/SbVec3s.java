// Stand-in for the native scene-graph engine: 3D vector of shorts.
package com.calnedor.inventor;

public class SbVec3s extends SbBasic {

    public final short[] array;

    public SbVec3s() {
        array = new short[3];
    }
}
