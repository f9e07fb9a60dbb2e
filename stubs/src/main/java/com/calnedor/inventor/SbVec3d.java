// Stand-in for the native scene-graph engine: 3D vector of doubles, with its maths in Java.
package com.calnedor.inventor;

/**
 * 3D vector of doubles. add, multiply and negate change this vector; cross returns a new one.
 */
public class SbVec3d extends SbBasic {

    public final double[] array;

    public SbVec3d() {
        array = new double[3];
    }

    public SbVec3d(double x, double y, double z) {
        this();
        setValue(x, y, z);
    }

    public SbVec3d(double[] xyz) {
        this();
        setValue(xyz);
    }

    public SbVec3d(SbVec3d v) {
        this();
        setValue(v.array);
    }

    public void setValue(double x, double y, double z) {
        array[0] = x;
        array[1] = y;
        array[2] = z;
    }

    /**
     * Copies the first three entries.
     */
    public void setValue(double[] xyz) {
        setValue(xyz[0], xyz[1], xyz[2]);
    }

    /**
     * The live array, not a copy.
     */
    public double[] getValue() {
        return array;
    }

    public double getX() {
        return array[0];
    }

    public double getY() {
        return array[1];
    }

    public double getZ() {
        return array[2];
    }

    /**
     * Adds v to this vector.
     */
    public SbVec3d add(SbVec3d v) {
        array[0] += v.array[0];
        array[1] += v.array[1];
        array[2] += v.array[2];
        return this;
    }

    /**
     * Scales this vector by d.
     */
    public SbVec3d multiply(double d) {
        array[0] *= d;
        array[1] *= d;
        array[2] *= d;
        return this;
    }

    /**
     * Reverses this vector.
     */
    public void negate() {
        array[0] = -array[0];
        array[1] = -array[1];
        array[2] = -array[2];
    }

    /**
     * This vector crossed with v, as a new vector.
     */
    public SbVec3d cross(SbVec3d v) {
        return new SbVec3d(array[1] * v.array[2] - array[2] * v.array[1],
                array[2] * v.array[0] - array[0] * v.array[2],
                array[0] * v.array[1] - array[1] * v.array[0]);
    }

    public double dot(SbVec3d v) {
        return array[0] * v.array[0] + array[1] * v.array[1] + array[2] * v.array[2];
    }

    public double length() {
        return Math.sqrt(dot(this));
    }

    /**
     * Scales this vector to unit length and returns its former length. A zero vector is left as it
     * is.
     */
    public double normalize() {
        double len = length();
        if (len != 0) {
            multiply(1 / len);
        }
        return len;
    }

    /**
     * Whether the distance between the two vectors is at most tolerance.
     */
    public boolean equals(SbVec3d v, double tolerance) {
        double dx = array[0] - v.array[0];
        double dy = array[1] - v.array[1];
        double dz = array[2] - v.array[2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= tolerance;
    }
}
