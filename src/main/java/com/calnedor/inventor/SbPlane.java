package com.calnedor.inventor;

import com.calnedor.inventor.internal.JniInitializer;

/**
 * This class implements plane computations.
 * <p>
 * A class for plane computations.
 */
public class SbPlane extends SbBasic {

    static {
        // The native library must be initialized before checkSize(), because checkSize() is itself
        // a native method.
        JniInitializer.checkInit();
        // Verifies once, when the class loads, that the native plane length matches the 4-float
        // Java array.
        checkSize();
    }

    /**
     * Four floats, stored as normal then distance (see SbPlane(float[])). The array is final, and
     * every setter copies into it.
     */
    public final float[] array;

    /**
     * Package-private. The default constructor sets up the array, then the native call copies the
     * handle's plane into it.
     */
    SbPlane(long nativeObj) {
        this();
        SbPlane.setValueFromHandle(array, nativeObj);
    }

    /**
     * The constuctor is provided for use by developers building subclasses.
     *
     * @param size Size of underlying array (4).
     */
    protected SbPlane(int size) {
        // No size check is made here. The setters and native calls use indices up to 3, so a
        // shorter array makes them throw ArrayIndexOutOfBoundsException.
        array = new float[size];
    }

    /**
     * Set this plane by setting the contents of the array directly.
     *
     * @param array The supplied array.
     * @return this
     */
    public SbPlane setValue(float[] array) {
        // The parameter shadows the field, so this.array is the destination. There is no length
        // check: fewer than 4 entries throws ArrayIndexOutOfBoundsException after a partial copy,
        // and extra entries are ignored.
        this.array[0] = array[0];
        this.array[1] = array[1];
        this.array[2] = array[2];
        this.array[3] = array[3];
        return this;
    }

    /**
     * Set values starting from start location in source array.
     *
     * @param source Source array.
     * @param start  Start location in source array.
     * @return this
     */
    public SbPlane setValue(float[] source, int start) {
        // Requires 4 readable entries from start onward. For example, a source of length 8 accepts
        // start values 0 to 4. A null source throws NullPointerException here.
        if (start < 0 || start > source.length - 4) {
            throw new IllegalArgumentException();
        }
        array[0] = source[start + 0];
        array[1] = source[start + 1];
        array[2] = source[start + 2];
        array[3] = source[start + 3];
        return this;
    }

    /**
     * Get underlying float array.
     *
     * @return Underlying float array.
     */
    public float[] getValue() {
        // Returns the live backing array, not a copy, so writes through it change this plane.
        return array;
    }

    /**
     * Constructor.
     *
     * @param array The array (normal, distance).
     */
    public SbPlane(float[] array) {
        this(4);
        // These checks run after this(4) has allocated, so a rejected argument never yields a
        // partially filled plane.
        if (array == null) {
            throw new IllegalArgumentException("Expected a non-null argument.");
        }
        if (array.length != 4) {
            throw new IllegalArgumentException("Expected size is 4.");
        }
        setValue(array);
    }

    /**
     * Set value to the value of another SbPlane.
     *
     * @param array The other plane.
     */
    public void setValue(SbPlane array) {
        // The parameter is another SbPlane, despite its name. Its values are copied, not shared. A
        // null argument throws NullPointerException.
        setValue(array.array);
    }

    /**
     * Constructor.
     *
     * @param array The plane.
     */
    public SbPlane(SbPlane array) {
        // The default constructor runs first, then its values are overwritten by the copy.
        this();
        setValue(array);
    }

    /**
     * Transform plane.
     *
     * @param matrix The transform matrix.
     */
    public void transform(SbMatrix matrix) {
        // Changes this plane in place and does not return a new one.
        SbPlane.transformImpl(array, matrix != null ? matrix.array : null);
    }

    /**
     * Get distance from point to plane.
     *
     * @param point The point.
     * @return The distance.
     */
    public float getDistance(SbVec3f point) {
        return SbPlane.getDistanceImpl(array, point != null ? point.array : null);
    }

    /**
     * Convert the dataspace object's data into an array of SbPlane objects.
     *
     * @param dsNativeObj address (handle) to a DataSpace object
     * @param size        number of elements returned in the array
     * @return SbPlane objects
     */
    public static SbPlane[] toArray(long dsNativeObj, long size) {
        // size is narrowed to int. A negative value throws NegativeArraySizeException, and a value
        // above Integer.MAX_VALUE does not fit in the narrowed length.
        SbPlane[] rslt = new SbPlane[(int) size];
        for (int i = 0; i < size; i++) {
            // Each element gets its own array up front, so the native call fills existing objects.
            rslt[i] = new SbPlane();
        }
        SbPlane.toArrayImpl(dsNativeObj, rslt);
        return rslt;
    }

    /**
     * Constructor given normal vector and distance to origin.
     *
     * @param normal The normal vector.
     * @param distance The distance.
     */
    public SbPlane(SbVec3f normal, float distance) {
        this(4);
        // The array is allocated before the native call, because the native side fills it in
        // place.
        SbPlane.ctorImpl2(array, normal != null ? normal.array : null, distance);
    }

    /**
     * Constructor.
     *
     * @param point0 Point 0.
     * @param point1 Point 1.
     * @param point2 Point 2.
     */
    public SbPlane(SbVec3f point0, SbVec3f point1, SbVec3f point2) {
        this(4);
        // The plane is computed on the native side from the three points, in the order given.
        SbPlane.ctorImpl1(array, point0 != null ? point0.array : null, point1 != null ? point1.array : null, point2 != null ? point2.array : null);
    }

    /**
     * Constructor.
     *
     * @param normal Normal.
     * @param point Point.
     */
    public SbPlane(SbVec3f normal, SbVec3f point) {
        this(4);
        SbPlane.ctorImpl3(array, normal != null ? normal.array : null, point != null ? point.array : null);
    }

    /**
     * Add offset to distance.
     *
     * @param offset The offset.
     */
    public void offset(float offset) {
        // Changes this plane in place and does not return a new one.
        SbPlane.offsetImpl(array, offset);
    }

    /**
     * Intersect line with plane.
     *
     * @param line The line.
     * @return The intersection point, or {@code null} if there is none.
     */
    public SbVec3f intersect(SbLine line) {
        SbVec3f point = new SbVec3f();
        // The point is filled only when the native call reports an intersection. Otherwise the
        // method returns null, never a partially written point.
        if(SbPlane.intersectImpl(array, line != null ? line.array : null, point != null ? point.array : null))
            return point;
        return null;
    }

    /**
     * Get distance component from this plane.
     *
     * @return The distance.
     */
    public float getDistanceFromOrigin() {
        return SbPlane.getDistanceFromOriginImpl(array);
    }

    /**
     * This method overrides the "equals" method of Object.
     *
     * @param that Supplied comparison object.
     * @return True if they are the same objects or if the supplied object's array matches this array.
     */
    @Override
    public boolean equals(Object that) {
        // Returns early for the same instance, which avoids a native call.
        if (that == this) {
            return true;
        }
        if (that instanceof SbPlane) {
            // Compares plane values through the native side, not array identity.
            return SbPlane.equalsImpl(array, ((SbPlane) that).array);
        }
        return false;
    }

    /**
     * Get normal component of this plane.
     *
     * @return The normal.
     */
    public SbVec3f getNormal() {
        // The normal is copied into a new vector, so changing the result does not affect this
        // plane.
        SbVec3f normal = new SbVec3f();
        SbPlane.getNormalImpl(array, normal.array);
        return normal;
    }

    /**
     * Test if a point is in the half-space on the normal side of the plane.
     *
     * @param point The point.
     * @return Whether in half space.
     */
    public boolean isInHalfSpace(SbVec3f point) {
        return SbPlane.isInHalfSpaceImpl(array, point != null ? point.array : null);
    }

    /**
     * Constructor.
     */
    public SbPlane() {
        this(4);
        // Unlike SbMatrixd(), which zero-fills on the Java side, the default plane's contents are
        // set by the native call.
        SbPlane.ctorImpl(array);
    }

    /**
     * Set the value of this plane from a native object.
     *
     * @param nativeObj Addres (handle) to a native object.
     */
    private static native void setValueFromHandle(float[] array, long nativeObj);

    /**
     * Constructor given normal vector and distance to origin.
     *
     * @param normal The normal vector.
     * @param distance The distance.
     */
    private static native void ctorImpl2(float[] array, float[] normal, float distance);

    /**
     * Transform plane.
     *
     * @param matrix The transform matrix.
     */
    private static native void transformImpl(float[] array, float[] matrix);

    /**
     * Get distance from point to plane.
     *
     * @param point The point.
     * @return The distance.
     */
    private static native float getDistanceImpl(float[] array, float[] point);

    /**
     * Constructor.
     *
     * @param point0 Point 0.
     * @param point1 Point 1.
     * @param point2 Point 2.
     */
    private static native void ctorImpl1(float[] array, float[] point0, float[] point1, float[] point2);

    /**
     * Constructor.
     *
     * @param normal Normal.
     * @param point Point.
     */
    private static native void ctorImpl3(float[] array, float[] normal, float[] point);

    /**
     * Add offset to distance.
     *
     * @param offset The offset.
     */
    private static native void offsetImpl(float[] array, float offset);

    /**
     * Intersect line with plane.
     *
     * @param line The line.
     * @param point The intersection point.
     * @return Whether the line intersects the plane.
     */
    private static native boolean intersectImpl(float[] array, float[] line, float[] point);

    /**
     * Get distance component from this plane.
     *
     * @return The distance.
     */
    private static native float getDistanceFromOriginImpl(float[] array);

    /**
     * Get normal component of this plane.
     *
     * @param normal The normal.
     */
    private static native void getNormalImpl(float[] array, float[] normal);

    /**
     * Test if a point is in the half-space on the normal side of the plane.
     *
     * @param point The point.
     * @return Whether in half space.
     */
    private static native boolean isInHalfSpaceImpl(float[] array, float[] point);

    /**
     * Compares two planes.
     *
     * @param that The other plane.
     * @return Whether they are the same.
     */
    private static native boolean equalsImpl(float[] array, float[] that);

    /**
     * Constructor.
     */
    private static native void ctorImpl(float[] array);

    /**
     * Puts array of SbPlane objects into a dataspace object.
     *
     * @param dsNativeObj dataspace object address (handle)
     * @param rslt array of SbPlane objects
     */
    private static native void toArrayImpl(long dsNativeObj, SbPlane[] rslt);

    /**
     * Checks if the native and java floatarray have equal lengths
     */
    private static native void checkSize();
}
