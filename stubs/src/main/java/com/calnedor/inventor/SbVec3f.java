// Stand-in for the native scene-graph engine: 3D vector of floats.
package com.calnedor.inventor;

public class SbVec3f extends SbBasic {

    public final float[] array;

    public SbVec3f() {
        array = new float[3];
    }

    public SbVec3f(float x, float y, float z) {
        this();
        setValue(x, y, z);
    }

    public void setValue(float x, float y, float z) {
        array[0] = x;
        array[1] = y;
        array[2] = z;
    }

    public float getX() {
        return array[0];
    }

    public float getY() {
        return array[1];
    }

    public float getZ() {
        return array[2];
    }

    public float length() {
        return (float) Math.sqrt((double) array[0] * array[0] + (double) array[1] * array[1] + (double) array[2] * array[2]);
    }

    /**
     * Vectors for an engine array of size entries. Without the engine its memory cannot be read, so
     * they stay zero.
     */
    public static SbVec3f[] toArray(long nativeArray, long size) {
        SbVec3f[] result = new SbVec3f[(int) size];
        for (int i = 0; i < size; i++) {
            result[i] = new SbVec3f();
        }
        return result;
    }
}
