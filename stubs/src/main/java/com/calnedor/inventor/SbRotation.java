// Stand-in for the native scene-graph engine: rotation stored as a quaternion of floats.
package com.calnedor.inventor;

/**
 * Rotation as a unit quaternion (x, y, z, w); the default is no rotation.
 */
public class SbRotation extends SbBasic {

    public final float[] array;

    public SbRotation() {
        array = new float[] { 0, 0, 0, 1 };
    }

    /**
     * The quaternion x, y, z, w: the live array.
     */
    public float[] getValue() {
        return array;
    }

    /**
     * Sets the smallest rotation that turns direction from onto direction to.
     */
    public void setValue(SbVec3f from, SbVec3f to) {
        double[] q = SbRotationd.rotationBetween(from.array[0], from.array[1], from.array[2], to.array[0], to.array[1], to.array[2]);
        for (int i = 0; i < 4; i++) {
            array[i] = (float) q[i];
        }
    }
}
