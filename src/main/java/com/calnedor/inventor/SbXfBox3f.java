/*
 * Wraps a transformable 3D box whose whole state is the inherited array of SIZE floats, which Java
 * code only copies and never interprets. Each operation hands that array to a static native method
 * that reads it or updates it in place. Results go into newly created SbVec3f, SbBox3f or SbMatrix
 * objects, or into one-element arrays that are then packed into a returned float array. Null
 * object arguments reach the native side as null arrays. The static initializer must finish before
 * any native call, so the library is ready and checked at class load.
 */
package com.calnedor.inventor;

import com.calnedor.inventor.internal.JniInitializer;

public class SbXfBox3f extends SbBox3f {

    private static native void getMinMaxImpl(float[] native0, float[] outNative1, float[] outNative2);

    private static native float computeMaxDistance2Impl(float[] native0, float[] vec);

    private static native void getBoundsImpl(float[] native0, float[] outNative1, float[] outNative2,
            float[] outNative3,
            float[] outNative4, float[] outNative5, float[] outNative6);

    private static native void setValueFromHandle(float[] floats, long nativeResourceHandle);

    private static native void makeEmptyImpl(float[] native0);

    private static native float getVolumeImpl(float[] native0);

    private static native void getOriginImpl(float[] native0, float[] outNative1, float[] outNative2,
            float[] outNative3);

    private static native boolean intersectImpl(float[] native0, float[] vec);

    private static native void extendByImpl2(float[] native0, float[] native1);

    private static native void extendByImpl(float[] native0, float[] vec3f);

    private static native void extendByImpl1(float[] native0, float[] native1);

    private static native void setBoundsImpl(float[] native0, float minX, float minY, float minZ, float maxX,
            float maxY, float maxZ);

    private static native void setValueImpl(float[] native0, double[] native1, float[] outNative2);

    private static native boolean intersectImpl1(float[] native0, float[] native1);

    private static native boolean equalsImpl(float[] native0, float[] native1);

    private static native void ctorImpl(float[] instance);

    private static native void ctorImpl1(float[] instance, float[] min, float[] max);

    private static native void ctorImpl2(float[] instance, float[] box);

    private static native void getClosestPointImpl(float[] native0, float[] vec, float[] outNative);

    private static native void projectImpl(float[] native0, float[] outNative);

    private static native void transformImpl(float[] native0, float[] native1);

    private static native void getInverseImpl(float[] native0, float[] outNative);

    private static native void getTransformImpl(float[] native0, float[] outNative);

    private static native void getCenterImpl(float[] native0, float[] outNative);

    private static native void setBoundsImpl1(float[] native0, float[] native1, float[] native2);

    private static native void toArrayImpl(long nativeResourceHandle, SbXfBox3f[] instances);

    private static native void getSpanImpl(float[] native0, float[] native1, float[] outNative1, float[] outNative2);

    private static native boolean hasVolumeImpl(float[] native0);

    private static native boolean isEmptyImpl(float[] native0);

    private static native void setTransformImpl(float[] native0, float[] native1);

    /**
     * Runs once, from the static initializer; the Java side uses no result from it.
     */
    private static native void checkSize();

    static
    {
        JniInitializer.checkInit();
        // Must follow checkInit, because calling a native method before the library is initialized
        // would fail.
        checkSize();
    }

    /**
     * this() first runs the native default constructor. All floats are then overwritten from the
     * given native handle, so nothing from the default box remains.
     */
    SbXfBox3f(long nativeResourceHandle) {
        this();
        setValueFromHandle(array, nativeResourceHandle);
    }

    public SbXfBox3f setValue(float[] values, int offset) {
        // The offset must leave SIZE floats after it. With values.length 40, offsets 0 to 2 pass,
        // and offset 3 would read index 40. If values is shorter than SIZE, values.length - SIZE
        // is negative and every offset is rejected. A null array throws NullPointerException here.
        if (offset < 0 || offset > values.length - SIZE) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < SIZE; ++i) {
            array[i] = values[offset + i];
        }
        return this;
    }

    /**
     * Copies all SIZE floats from value. A null value throws NullPointerException, and unlike the
     * other setValue overloads this one returns nothing.
     */
    public void setValue(SbXfBox3f value) {
        setValue(value.array);
    }

    /**
     * Runs the native default constructor, then overwrites every float with a copy of value.
     */
    public SbXfBox3f(SbXfBox3f value) {
        this();
        setValue(value);
    }

    /**
     * Checks the length first, so values must hold exactly SIZE floats, unlike setValue(float[]),
     * which copies without checking.
     */
    public SbXfBox3f(float[] values) {
        super(SIZE);
        if (values == null) {
            throw new IllegalArgumentException("Expected a non-null argument.");
        }
        if (values.length != SIZE) {
            throw new IllegalArgumentException("Expected size is " + SIZE + ".");
        }
        setValue(values);
    }


    // Number of floats in the native representation
    static final int SIZE = 38;

    /**
     * Returns the backing array itself, so writes to it change this box directly.
     */
    public float[] getValue() {
        return array;
    }

    /**
     * No length check. A shorter array throws ArrayIndexOutOfBoundsException after the earlier
     * elements are already copied; elements past SIZE are ignored.
     */
    public SbXfBox3f setValue(float[] value) {
        for (int i = 0; i < SIZE; ++i) {
            array[i] = value[i];
        }
        return this;
    }

    public SbXfBox3f() {
        super(SIZE);
        ctorImpl(array);
    }

    /**
     * The native code writes the projected box into the array of a new SbBox3f, and this box is
     * not replaced.
     */
    public SbBox3f project() {
        SbBox3f ret = new SbBox3f();
        projectImpl(this.array, ret.array);
        return ret;
    }

    /**
     * Updates this box in place. A null matrix is passed to native code as a null array.
     */
    public void transform(SbMatrix matrix) {
        transformImpl(this.array, matrix!=null?matrix.array:null);
    }

    public void extendBy(SbBox3f box) {
        extendByImpl1(this.array, box!=null?box.array:null);
    }

    public float computeMaxDistance2(SbVec3f vec) {
        return computeMaxDistance2Impl(this.array, vec != null?vec.array:null);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof also returns false for null. Otherwise the native comparison, not Java
        // identity, decides equality.
        if (!(other instanceof SbXfBox3f)) return false;

        SbXfBox3f typedOther = (SbXfBox3f) other;
        return equalsImpl(this.array, typedOther.array);
    }


    public SbVec3f getClosestPoint(SbVec3f ptToSearch) {
        SbVec3f ret = new SbVec3f();
        getClosestPointImpl(this.array, ptToSearch != null?ptToSearch.array:null, ret.array);
        return ret;
    }

    /**
     * Creates numInstances default boxes, each running the native constructor, then lets native
     * code fill all of them from the handle. With zero instances the array is empty, but the
     * native call still runs.
     */
    public static SbXfBox3f[] toArray(long nativeResourceHandle, long numInstances) {

        SbXfBox3f[] ret = new SbXfBox3f[(int)numInstances];
        for (int i = 0; i < numInstances; ++i) {
            ret[i] = new SbXfBox3f();
        }
        toArrayImpl(nativeResourceHandle, ret);
        return  ret;
    }

    public void setBounds(float xmin, float ymin, float zmin, float xmax, float ymax, float zmax) {
        setBoundsImpl(this.array, xmin, ymin, zmin, xmax, ymax, zmax);
    }

    /**
     * Does not return this. The converted result is written into a newly created box, which is
     * returned, and this.array is passed to the native call as its first argument.
     */
    public SbXfBox3f setValue(SbXfBox3d boxd) {
        SbXfBox3f res = new SbXfBox3f();
        setValueImpl(this.array, boxd!=null?boxd.array:null, res.array);
        return res;
    }

    public SbMatrix getInverse() {
        SbMatrix inverse = new SbMatrix();
        getInverseImpl(this.array, inverse.array);
        return inverse;
    }

    /**
     * The native method writes each bound into its own one-element array. The result is ordered
     * {xmin, ymin, zmin, xmax, ymax, zmax}.
     */
    public float[] getBounds() {
        float[]xmin = new float[1];
        float[]ymin = new float[1];
        float[]zmin = new float[1];
        float[]xmax = new float[1];
        float[]ymax = new float[1];
        float[]zmax = new float[1];
        getBoundsImpl(this.array, xmin,ymin,zmin,xmax,ymax,zmax);

        float ret[] = new float[6];
        ret[0] = xmin[0];
        ret[1] = ymin[0];
        ret[2] = zmin[0];
        ret[3] = xmax[0];
        ret[4] = ymax[0];
        ret[5] = zmax[0];
        return ret;
    }

    public void setBounds(SbVec3f min, SbVec3f max) {
        setBoundsImpl1(this.array, min!=null?min.array:null, max!=null?max.array:null);
    }

    public void extendBy(SbVec3f vec) {
        extendByImpl(this.array, vec!=null?vec.array:null);
    }

    public void extendBy(SbXfBox3f box) {
        extendByImpl2(this.array, box!=null?box.array:null);
    }

    public boolean intersect(SbVec3f vec) {
        return intersectImpl(this.array, vec!=null?vec.array:null);
    }

    /**
     * A new SbVec3f receives the center from native code.
     */
    public SbVec3f getCenter() {
        SbVec3f verifycenter = new SbVec3f();
        getCenterImpl(this.array, verifycenter.array);
        return verifycenter;
    }

    /**
     * Overload for a box argument. The SbVec3f overload above is a separate native entry.
     */
    public boolean intersect(SbBox3f box) {
        return intersectImpl1(this.array, box!=null? box.array:null);
    }

    public SbMatrix getTransform() {
        SbMatrix matrix = new SbMatrix();
        getTransformImpl(this.array, matrix.array);
        return matrix;
    }

    /**
     * Skips ctorImpl: ctorImpl2 alone initializes the array from the given box, or from null.
     */
    public SbXfBox3f(SbBox3f box) {
        super(SIZE);
        ctorImpl2(array, box!=null?box.array:null);
    }

    public boolean isEmpty() {
        return isEmptyImpl(this.array);
    }

    public boolean hasVolume() {
        return hasVolumeImpl(this.array);
    }

    /**
     * Like the box constructor, the native code fills the array directly from the two corner
     * vectors, and each may be null.
     */
    public SbXfBox3f(SbVec3f min, SbVec3f max) {
        super(SIZE);
        ctorImpl1(array, min!=null?min.array:null, max!=null?max.array:null);
    }

    /**
     * Returns {min, max}, the two values the native call writes for the given direction.
     */
    public float[] getSpan(SbVec3f direction) {
        float[] min = new float[1];
        float[] max = new float[1];
        getSpanImpl(this.array, direction!=null?direction.array:null, min, max);
        float ret[] = new float[2];
        ret[0] = min[0];
        ret[1] = max[0];
        return ret;
    }

    /**
     * Returns {X, Y, Z}, collected from three one-element output arrays.
     */
    public float[] getOrigin() {
        float origin[] = new float[3];
        float[] X = new float[1];
        float[] Y = new float[1];
        float[] Z = new float[1];
        getOriginImpl(this.array, X, Y, Z);
        origin[0] = X[0];
        origin[1] = Y[0];
        origin[2] = Z[0];
        return origin;
    }

    /**
     * min and max were just constructed, so the null checks always pass. The result is {min, max}.
     */
    public SbVec3f[] getMinMax() {
        SbVec3f min = new SbVec3f();
        SbVec3f max = new SbVec3f();
        getMinMaxImpl(this.array, min!=null?min.array:null, max!=null?max.array:null);

        SbVec3f minMax[] = new SbVec3f[2];
        minMax[0] = min;
        minMax[1] = max;
        return minMax;
    }

    public void setTransform(SbMatrix matrix) {
        setTransformImpl(this.array, matrix!=null?matrix.array:null);
    }

    /**
     * Resets the box in place through native code.
     */
    public void makeEmpty() {
        makeEmptyImpl(this.array);
    }

    public float getVolume() {
        return getVolumeImpl(this.array);
    }

};
