// Stand-in for the native scene-graph engine: 2D vector of shorts.
package com.calnedor.inventor;

public class SbVec2s extends SbBasic {

    public final short[] array;

    public SbVec2s() {
        array = new short[2];
    }

    /**
     * Vectors for an engine array of size entries. Without the engine its memory cannot be read, so
     * they stay zero.
     */
    public static SbVec2s[] toArray(long nativeArray, long size) {
        SbVec2s[] result = new SbVec2s[(int) size];
        for (int i = 0; i < size; i++) {
            result[i] = new SbVec2s();
        }
        return result;
    }
}
