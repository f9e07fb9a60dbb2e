package com.calnedor.inventor;

import com.calnedor.inventor.internal.JniInitializer;

/**
 * This class implements a matrix.
 * <p>
 * A 4x4 matrix of {@code double} values.
 * <p>
 * See {@link SbBasic} for more important information.
 */
public class SbMatrixd extends SbBasic {

    static {
        // The native library must be initialized before checkSize(), because checkSize() is itself
        // a native method.
        JniInitializer.checkInit();
        // checkSize() compares the native and Java matrix lengths once, when the class loads, so
        // every later native call can assume the same 16-element layout.
        checkSize();
    }

    /**
     * The array is final and is never replaced. Every setter copies values into it, so a reference
     * taken from getValue() always reflects the current matrix.
     */
    public final double[] array;

    /**
     * Package-private. this() first allocates and zero-fills the 16 entries, then the native call
     * copies the values held by the handle into them.
     */
    SbMatrixd(long nativeObj) {
        this();
        // The array must already exist here, because the native side writes into it rather than
        // returning a new one.
        SbMatrixd.setValueFromHandle(array, nativeObj);
    }

    /**
     * Result holder for decompose(). Both decompose() overloads fill all four fields with freshly
     * allocated objects, so none of them is null after a call.
     */
    public static class Decomposition {
        static {
            JniInitializer.checkInit();
        }

        public SbVec3d translation;
        public SbRotationd rotation;
        public SbVec3d scaleFactor;
        public SbRotationd scaleOrientation;
    }

    /**
     * Result holder for factor(). factor() sets r, s, u, t and proj, but leaves returnedValue at
     * its default of false; a failed factorization is reported by a null return instead.
     */
    public static class Factorization {

        static {
            JniInitializer.checkInit();
        }

        public boolean returnedValue;
        public SbMatrixd r;
        public SbVec3d s;
        public SbMatrixd u;
        public SbVec3d t;
        public SbMatrixd proj;
    }



    /**
     * The constuctor is provided for use by developers building subclasses.
     *
     * @param size Size of underlying array (16).
     */
    protected SbMatrixd(int size) {
        // No size check is made here. The setters and native calls read or write indices up to 15,
        // so an array shorter than 16 makes them throw ArrayIndexOutOfBoundsException.
        array = new double[size];
    }

    /**
     * Set the value of this SbMatrixd to the value of the supplied SbMatrixd.
     *
     * @param matrix Supplied SbMatrixd.
     */
    public void setValue(SbMatrixd matrix) {
        // Copies the values, so the two matrices do not share an array afterwards. A null matrix
        // throws NullPointerException.
        setValue(matrix.array);
    }

    /**
     * Get underlying double array.
     *
     * @return Underlying double array.
     */
    public double[] getValue() {
        // Returns the live backing array, not a copy, so writes through it change this matrix.
        return array;
    }

    /**
     * Set values starting from start location in source array.
     *
     * @param source Source array.
     * @param start  Start location in source array.
     * @return this
     */
    public SbMatrixd setValue(double[] source, int start) {
        // Requires 16 readable entries from start onward. For example, a source of length 32
        // accepts start values 0 to 16, and any shorter source rejects every start. A null source
        // throws NullPointerException here.
        if (start < 0 || start > source.length - 16) {
            throw new IllegalArgumentException();
        }
        for (int i = 0; i < 16; i++) {
            array[i] = source[start + i];
        }
        return this;
    }

    /**
     * Set values to match supplied double array.
     *
     * @param source Source array.
     * @return this
     */
    public SbMatrixd setValue(double[] source) {
        // There is no length check. A source shorter than 16 throws ArrayIndexOutOfBoundsException
        // part way through the loop, after the earlier entries have already been overwritten.
        // Entries past index 15 are ignored.
        for (int i = 0; i < 16; i++) {
            array[i] = source[i];
        }
        return this;
    }

    /**
     * Set values from supplied 16 doubles.
     *
     * @param m00 Value 1.
     * @param m01 Value 2.
     * @param m02 Value 3.
     * @param m03 Value 4.
     * @param m04 Value 5.
     * @param m05 Value 6.
     * @param m06 Value 7.
     * @param m07 Value 8.
     * @param m08 Value 9.
     * @param m09 Value 10.
     * @param m10 Value 11.
     * @param m11 Value 12.
     * @param m12 Value 13.
     * @param m13 Value 14.
     * @param m14 Value 15.
     * @param m15 Value 16.
     * @return this
     */
    public SbMatrixd setValue(double m00, double m01, double m02, double m03,
                              double m04, double m05, double m06, double m07,
                              double m08, double m09, double m10, double m11,
                              double m12, double m13, double m14, double m15) {
        // Values are stored positionally, so m00 goes to array[0] and m15 goes to array[15].
        array[0] = m00;
        array[1] = m01;
        array[2] = m02;
        array[3] = m03;
        array[4] = m04;
        array[5] = m05;
        array[6] = m06;
        array[7] = m07;
        array[8] = m08;
        array[9] = m09;
        array[10] = m10;
        array[11] = m11;
        array[12] = m12;
        array[13] = m13;
        array[14] = m14;
        array[15] = m15;
        return this;
    }

    /**
     * Constructor from 16 values.
     * <p>
     * The values are stored in the underlying array in the order given.
     *
     * @param m00 Matrix value 00.
     * @param m01 Matrix value 01.
     * @param m02 Matrix value 02.
     * @param m03 Matrix value 03.
     * @param m04 Matrix value 04.
     * @param m05 Matrix value 05.
     * @param m06 Matrix value 06.
     * @param m07 Matrix value 07.
     * @param m08 Matrix value 08.
     * @param m09 Matrix value 09.
     * @param m10 Matrix value 10.
     * @param m11 Matrix value 11.
     * @param m12 Matrix value 12.
     * @param m13 Matrix value 13.
     * @param m14 Matrix value 14.
     * @param m15 Matrix value 15.
     */
    public SbMatrixd(double m00, double m01, double m02, double m03,
                     double m04, double m05, double m06, double m07,
                     double m08, double m09, double m10, double m11,
                     double m12, double m13, double m14, double m15) {
        // The array must be allocated before setValue() writes into it.
        this(16);
        setValue(m00, m01, m02, m03, m04, m05, m06, m07, m08, m09, m10, m11, m12, m13, m14, m15);
    }

    /**
     * Constructor from a double array.
     *
     * @param source Source.
     */
    public SbMatrixd(double[] source) {
        this(16);
        // These checks run after this(16) has allocated, so they only guard the copy. A rejected
        // argument never produces a partially filled object for the caller.
        if (source == null) {
            throw new IllegalArgumentException("Expected a non-null argument.");
        }
        if (source.length != 16) {
            throw new IllegalArgumentException("Expected size is 16.");
        }
        setValue(source);
    }

    /**
     * Copy constructor.
     *
     * @param matrix the source
     */
    public SbMatrixd(SbMatrixd matrix) {
        // this() zero-fills the array first, then the values are copied over it. A null matrix
        // throws NullPointerException from setValue().
        this();
        setValue(matrix);
    }

    /**
     * Get the double at the given array index.
     *
     * @param index index
     * @return value
     */
    public double getValueAt(int index) {
        // Valid indices are 0 to 15. Anything else throws ArrayIndexOutOfBoundsException.
        return array[index];
    }

    /**
     * Constructor.
     */
    public SbMatrixd() {
        this(16);
        // The default matrix is all zeros, not the identity; use identity() or makeIdentity() to
        // get one. This also gives package code a known starting state before a native fill.
        setValue(0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0,
                0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Set double at the given array index.
     *
     * @param index Index.
     * @param value Value.
     */
    public void setValueAt(int index, double value) {
        // Valid indices are 0 to 15. Anything else throws ArrayIndexOutOfBoundsException.
        array[index] = value;
    }

    /**
     * Build this matrix from its 3 components.
     *
     * @param translation The translation.
     * @param rotation    The rotation.
     * @param scaleFactor The scale factor.
     */
    public void setTransform(SbVec3d translation, SbRotationd rotation, SbVec3d scaleFactor) {
        // A null component is passed on as a null array rather than being rejected here.
        SbMatrixd.setTransformImpl1(array, translation != null ? translation.array : null, rotation != null ? rotation.array : null, scaleFactor != null ? scaleFactor.array : null);
    }

    /**
     * Convert the dataspace object's data into an array of SbMatrixd objects.
     *
     * @param dsNativeObj address (handle) to a DataSpace object
     * @param size        number of elements returned in the array
     * @return SbMatrixd objects
     */
    public static SbMatrixd[] toArray(long dsNativeObj, long size) {
        // size is narrowed to int. A negative value throws NegativeArraySizeException, and a value
        // above Integer.MAX_VALUE does not fit in the narrowed length.
        SbMatrixd[] rslt = new SbMatrixd[(int) size];
        for (int i = 0; i < size; i++) {
            // Each element gets its own array up front, so the native call fills existing objects
            // instead of creating them.
            rslt[i] = new SbMatrixd();
        }
        SbMatrixd.toArrayImpl(dsNativeObj, rslt);
        return rslt;
    }

    /**
     * Return {@code true} if matrix is invertible.
     *
     * @return Whether matrix is invertible.
     */
    public boolean isInvertible() {
        // Call this before inverse(), which always returns a matrix and has no failure signal of
        // its own.
        return SbMatrixd.isInvertibleImpl(array);
    }

    /**
     * Comparison with another SbMatrixd with an epsilon value.
     *
     * @param matrix  The supplied SbMatrixd.
     * @param epsilon The epsilon.
     * @return Whether they are equal using the epilon.
     */
    public boolean equals(SbMatrixd matrix, double epsilon) {
        // Unlike equals(Object), this compares within a tolerance. A null matrix is passed on as a
        // null array.
        return SbMatrixd.equalsImpl1(array, matrix != null ? matrix.array : null, epsilon);
    }

    /**
     * Return the product of this SbMatrixd multiplied by the given one.
     *
     * @param matrix The given SbMatrixd.
     * @return The product.
     */
    public SbMatrixd times(SbMatrixd matrix) {
        // Writes into a fresh matrix and leaves this one unchanged. multiply() is the in-place
        // variant.
        SbMatrixd result = new SbMatrixd();
        SbMatrixd.timesImpl1(array, matrix != null ? matrix.array : null, result.array);
        return result;
    }

    /**
     * Return the product of this SbMatrixd and the given SbVec4d.
     *
     * @param vector The given SbVec4d.
     * @return The product.
     */
    public SbVec4d times(SbVec4d vector) {
        SbVec4d result = new SbVec4d();
        SbMatrixd.timesImpl(array, vector != null ? vector.array : null, result.array);
        return result;
    }

    /**
     * Multiplies this SbMatrixd by the one passed to the method.
     *
     * @param matrix SbMatrixd.
     */
    public void multiply(SbMatrixd matrix) {
        // Overwrites this matrix with the product. times(SbMatrixd) leaves it unchanged.
        SbMatrixd.multiplyImpl(array, matrix != null ? matrix.array : null);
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
        if (that instanceof SbMatrixd) {
            // Compares element values through the native side, not array identity. Any SbMatrixd
            // subclass instance can therefore be equal.
            return SbMatrixd.equalsImpl(array, ((SbMatrixd) that).array);
        }
        return false;
    }

    /**
     * Get a 4x4 identity matrix with 64-bit precision.
     *
     * @return The 4x4 identity matrix.
     */
    public static SbMatrixd identity() {
        // The zero-filled result is overwritten by the native identity fill.
        SbMatrixd matrix = new SbMatrixd();
        SbMatrixd.identityImpl(matrix.array);
        return matrix;
    }

    /**
     * Multiplies the given direction vector by this matrix and returns the result.
     *
     * @param vector The given direction vector.
     * @return The result.
     */
    public SbVec3d multDirMatrix(SbVec3d vector) {
        // The result is a new vector, so the input vector is never modified.
        SbVec3d result = new SbVec3d();
        SbMatrixd.multDirMatrixImpl(array, vector != null ? vector.array : null, result != null ? result.array : null);
        return result;
    }

    /**
     * Factors the matrix as r*s*u*t*proj such that r is the transformation matrix and s and t are scaling matrices.
     *
     * @return The factorization, or {@code null} if the factorization failed.
     */
    public Factorization factor() {
        // The output objects are allocated before the native call, because the native side fills
        // their arrays in place.
        Factorization factorization = new Factorization();
        SbMatrixd r = new SbMatrixd(), u = new SbMatrixd(), proj = new SbMatrixd();
        SbVec3d s = new SbVec3d(), t = new SbVec3d();
        if(SbMatrixd.factorImpl(array, r != null ? r.array : null, s != null ? s.array : null, u != null ? u.array : null, t != null ? t.array : null, proj != null ? proj.array : null)) {
            factorization.r = r;
            factorization.s = s;
            factorization.u = u;
            factorization.t = t;
            factorization.proj = proj;
            // The holder is returned only when the native call reports success. Otherwise the
            // caller gets null and the filled temporaries are discarded.
            return factorization;
        }
        return null;
    }

    /**
     * Transform this SbMatrixd by the given SbVec3d.
     *
     * @param scaleFactor The given SbVec3d.
     */
    public void scale(SbVec3d scaleFactor) {
        SbMatrixd.scaleImpl(array, scaleFactor != null ? scaleFactor.array : null);
    }

    /**
     * Sets this SbMatrixd to represent a uniform scale transformation.
     *
     * @param scaleFactor The scale factor.
     */
    public void setScale(double scaleFactor) {
        SbMatrixd.setScaleImpl(array, scaleFactor);
    }

    /**
     * Sets this SbMatrixd to represent a scale transformation.
     *
     * @param scaleFactor The given SbVec3d.
     */
    public void setScale(SbVec3d scaleFactor) {
        SbMatrixd.setScaleImpl1(array, scaleFactor != null ? scaleFactor.array : null);
    }

    /**
     * Get determinant of this matrix.
     *
     * @return The determinant.
     */
    public double det4() {
        return SbMatrixd.det4Impl(array);
    }

    /**
     * Get a new SbMatrixd that is the inverse of the current.
     *
     * @return The inverse.
     */
    public SbMatrixd inverse() {
        // The result is always a new matrix, even when this one is singular. Check isInvertible()
        // first when that matters.
        SbMatrixd result = new SbMatrixd();
        SbMatrixd.inverseImpl(array, result.array);
        return result;
    }

    /**
     * Performs an in-place translation.
     *
     * @param translation The translation.
     */
    public void translate(SbVec3d translation) {
        SbMatrixd.translateImpl(array, translation != null ? translation.array : null);
    }

    /**
     * Makes this matrix a translation.
     *
     * @param translation The translation.
     */
    public void setTranslate(SbVec3d translation) {
        SbMatrixd.setTranslateImpl(array, translation != null ? translation.array : null);
    }

    /**
     * Sets this matrix to represent a rotation.
     *
     * @param rotation The rotation.
     */
    public void setRotate(SbRotationd rotation) {
        SbMatrixd.setRotateImpl(array, rotation != null ? rotation.array : null);
    }

    /**
     * Get the determinant of this matrix.
     *
     * @return The determinant.
     */
    public double det3() {
        // Unlike det4() and the six-argument overload, this takes no row or column choice. The
        // rows and columns used are decided on the native side.
        return SbMatrixd.det3Impl1(array);
    }

    /**
     * Get the determinant of 3x3 matrix.
     *
     * @param row1 Row 1.
     * @param col1 Column 1.
     * @param row2 Row 2.
     * @param col2 Column 2.
     * @param row3 Row 3.
     * @param col3 Column 3.
     * @return The determinant.
     */
    public double det3(int row1, int col1, int row2, int col2, int row3, int col3) {
        // The row and column indices go to the native side unchecked.
        return SbMatrixd.det3Impl(array, row1, col1, row2, col2, row3, col3);
    }

    /**
     * Factors the 4x4 matrix into translation, rotation, scale factor and scale
     * orientation about the given center.
     *
     * @param center The center.
     * @return The decomposition.
     */
    public Decomposition decompose(SbVec3d center) {
        Decomposition decomposition = new Decomposition();
        // Fresh outputs are created on every call, so earlier Decomposition results are never
        // overwritten.
        SbVec3d translation = new SbVec3d();
        SbRotationd rotation = new SbRotationd();
        SbVec3d scaleFactor = new SbVec3d();
        SbRotationd scaleOrient = new SbRotationd();
        // A null center is passed on as a null array rather than being rejected here.
        SbMatrixd.decomposeImpl(array, translation != null ? translation.array : null, rotation != null ? rotation.array : null, scaleFactor != null ? scaleFactor.array : null, scaleOrient != null ? scaleOrient.array : null, center != null ? center.array : null);
        decomposition.translation = translation;
        decomposition.rotation = rotation;
        decomposition.scaleFactor = scaleFactor;
        decomposition.scaleOrientation = scaleOrient;
        return decomposition;
    }

    /**
     * Factors the 4x4 matrix into translation, rotation, scale factor and scale
     * orientation.
     *
     * @return The decomposition.
     */
    public Decomposition decompose() {
        Decomposition decomposition = new Decomposition();
        SbVec3d translation = new SbVec3d();
        SbRotationd rotation = new SbRotationd();
        SbVec3d scaleFactor = new SbVec3d();
        SbRotationd scaleOrient = new SbRotationd();
        SbMatrixd.decomposeImpl1(array, translation != null ? translation.array : null, rotation != null ? rotation.array : null, scaleFactor != null ? scaleFactor.array : null, scaleOrient != null ? scaleOrient.array : null);
        decomposition.translation = translation;
        decomposition.rotation = rotation;
        decomposition.scaleFactor = scaleFactor;
        decomposition.scaleOrientation = scaleOrient;
        return decomposition;
    }

    /**
     * Sets this SbMatrixd to represent the specified transformation.
     *
     * @param translation      The translation.
     * @param rotation         The rotation.
     * @param scaleFactor      The scale factor.
     * @param scaleOrientation The scale orientation.
     * @param center           The center.
     */
    public void setTransform(SbVec3d translation, SbRotationd rotation, SbVec3d scaleFactor, SbRotationd scaleOrientation, SbVec3d center) {
        // Any null component is passed on as a null array rather than being rejected here.
        SbMatrixd.setTransformImpl(array, translation != null ? translation.array : null, rotation != null ? rotation.array : null, scaleFactor != null ? scaleFactor.array : null, scaleOrientation != null ? scaleOrientation.array : null, center != null ? center.array : null);
    }

    /**
     * Sets this SbMatrixd to represent the specified transformation.
     *
     * @param translation      The translation.
     * @param rotation         The rotation.
     * @param scaleFactor      The scale factor.
     * @param scaleOrientation The scale orientation.
     */
    public void setTransform(SbVec3d translation, SbRotationd rotation, SbVec3d scaleFactor, SbRotationd scaleOrientation) {
        SbMatrixd.setTransformImpl2(array, translation != null ? translation.array : null, rotation != null ? rotation.array : null, scaleFactor != null ? scaleFactor.array : null, scaleOrientation != null ? scaleOrientation.array : null);
    }

    /**
     * Multiplies the given SbVec3d by this matrix and returns the homogeneous result.
     *
     * @param vector The given SbVec3d.
     * @return The result.
     */
    public SbVec4d multVec4Matrix(SbVec3d vector) {
        // The result is a 4-component vector, which keeps the homogeneous coordinate that
        // multVecMatrix() does not return.
        SbVec4d result = new SbVec4d();
        SbMatrixd.multVec4MatrixImpl(array, vector != null ? vector.array : null, result != null ? result.array : null);
        return result;
    }

    /**
     * Multiplies the given SbVec3d by this matrix and returns the result.
     *
     * @param vector The given SbVec3d.
     * @return The result.
     */
    public SbVec3d multVecMatrix(SbVec3d vector) {
        SbVec3d result = new SbVec3d();
        SbMatrixd.multVecMatrixImpl(array, vector != null ? vector.array : null, result != null ? result.array : null);
        return result;
    }

    /**
     * Transform a line by matrix and return the result.
     *
     * @param line The given line.
     * @return The result.
     */
    public SbLined multLineMatrix(SbLined line) {
        SbLined resultLine = new SbLined();
        SbMatrixd.multLineMatrixImpl(array, line != null ? line.array : null, resultLine != null ? resultLine.array : null);
        return resultLine;
    }

    /**
     * Multiply matrix by input vector and return the resulting vector.
     *
     * @param vector The input vector.
     * @return The resulting vector.
     */
    public SbVec3d multMatrixVec(SbVec3d vector) {
        // This is the matrix-times-vector order, in contrast to multVecMatrix() above.
        SbVec3d resultVector = new SbVec3d();
        SbMatrixd.multMatrixVecImpl(array, vector != null ? vector.array : null, resultVector != null ? resultVector.array : null);
        return resultVector;
    }

    /**
     * Initialize using an identity matrix.
     */
    public void makeIdentity() {
        // Overwrites the backing array in place, unlike identity(), which allocates a new matrix.
        SbMatrixd.makeIdentityImpl(array);
    }

    /**
     * From another SbMatrix.
     *
     * @param mat The SbMatrix
     */
    public void setValue(SbMatrix mat) {
        // Converts a float matrix into this double matrix on the native side. A null mat is passed
        // on as a null array.
        SbMatrixd.setValueImpl(array, mat != null ? mat.array : null);
    }

    /**
     * Multiplies other matrix on the left side of this matrix and returns new matrix.
     *
     * @param other Other matrix.
     * @return The product.
     */
    public SbMatrixd multLeft(SbMatrixd other) {
        // Returns a new matrix and leaves this one unchanged.
        SbMatrixd result = new SbMatrixd();
        SbMatrixd.multLeftImpl(array, other != null ? other.array : null, result.array);
        return result;
    }

    /**
     * Multiplies other matrix on the right side of this matrix and returns new matrix.
     *
     * @param other Other matrix.
     * @return The product.
     */
    public SbMatrixd multRight(SbMatrixd other) {
        // Returns a new matrix and leaves this one unchanged.
        SbMatrixd result = new SbMatrixd();
        SbMatrixd.multRightImpl(array, other != null ? other.array : null, result.array);
        return result;
    }

    /**
     * Get the transpose of this matrix.
     *
     * @return The transpose.
     */
    public SbMatrixd transpose() {
        // Returns a new matrix and leaves this one unchanged.
        SbMatrixd result = new SbMatrixd();
        SbMatrixd.transposeImpl(array, result.array);
        return result;
    }

    /**
     * Set the value of this matrix from a native object.
     *
     * @param nativeObj Addres (handle) to a native object.
     */
    private static native void setValueFromHandle(double[] array, long nativeObj);

    /**
     * Transpose this matrix.
     *
     * @param theTransposedMatrix The transposed Matrix.
     */
    private static native void transposeImpl(double[] array, double[] theTransposedMatrix);

    /**
     * Multiply by given matrix on the left and put the result in product.
     *
     * @param multMatrix The matrix.
     * @param product The product.
     */
    private static native void multLeftImpl(double[] array, double[] multMatrix, double[] product);

    /**
     * Multiply by given matrix on the right and put the result in product.
     *
     * @param multMatrix The matrix.
     * @param product The product.
     */
    private static native void multRightImpl(double[] array, double[] multMatrix, double[] product);

    /**
     * Calculate the inverse of matrix and return the result.
     *
     * @param inverse The inverse.
     */
    private static native void inverseImpl(double[] array, double[] inverse);

    /**
     * Matrix factorization.
     *
     * @param r    The r matrix.
     * @param s    The s Matrix.
     * @param u    The u matrix.
     * @param t    The t matrix.
     * @param proj The projection matrix.
     * @return Whether the factor succeeded.
     */
    private static native boolean factorImpl(double[] array, double[] r, double[] s, double[] u, double[] t, double[] proj);

    /**
     * Factors the 4x4 matrix into translation, rotation, scale factor and scale
     * orientation about the given center.
     *
     * @param translation The translation.
     * @param rotation The rotation.
     * @param scaleFactor The scale factor.
     * @param scaleOrient The scale orientation.
     * @param center The center.
     */
    private static native void decomposeImpl(double[] array, double[] translation, double[] rotation, double[] scaleFactor, double[] scaleOrient, double[] center);

    /**
     * Factors the 4x4 matrix into translation, rotation, scale factor and scale
     * orientation.
     *
     * @param translation The translation.
     * @param rotation The rotation.
     * @param scaleFactor The scale factor.
     * @param scaleOrient The scale orientation.
     */
    private static native void decomposeImpl1(double[] array, double[] translation, double[] rotation, double[] scaleFactor, double[] scaleOrient);

    /**
     * Initialize matrix using components.
     *
     * @param translation The translation.
     * @param rotation The rotation.
     * @param scaleFactor The scale factor.
     * @param scaleOrient The scale orientation.
     * @param center The center.
     */
    private static native void setTransformImpl(double[] array, double[] translation, double[] rotation, double[] scaleFactor, double[] scaleOrient, double[] center);

    /**
     * Initialize matrix using components.
     *
     * @param translation The translation.
     * @param rotation The rotation.
     * @param scaleFactor The scale factor.
     */
    private static native void setTransformImpl1(double[] array, double[] translation, double[] rotation, double[] scaleFactor);

    /**
     * Initialize matrix using components.
     *
     * @param translation The translation.
     * @param rotation The rotation.
     * @param scaleFactor The scale factor.
     * @param scaleOrient The scale orientation.
     */
    private static native void setTransformImpl2(double[] array, double[] translation, double[] rotation, double[] scaleFactor, double[] scaleOrient);

    /**
     * Get the determinant of this matrix.
     *
     * @return The determinant.
     */
    private static native double det3Impl1(double[] array);

    /**
     * Get the determinant of 3x3 matrix.
     *
     * @param r1 row 1
     * @param c1 col 1
     * @param r2 row 2
     * @param c2 col 2
     * @param r3 row 3
     * @param c3 col 3
     * @return determinant
     */
    private static native double det3Impl(double[] array, int r1, int c1, int r2, int c2, int r3, int c3);

    /**
     * Get determinant of this matrix.
     *
     * @return The determinant.
     */
    private static native double det4Impl(double[] array);

    /**
     * Performs an in-place translation.
     *
     * @param translation The translation.
     */
    private static native void translateImpl(double[] array, double[] translation);

    /**
     * makes this transformation a translation.
     *
     * @param translation The translation.
     */
    private static native void setTranslateImpl(double[] array, double[] translation);

    /**
     * Sets the matrix to represent a scale transformation
     *
     * @param scaleFactor The scale factor.
     */
    private static native void setScaleImpl(double[] array, double scaleFactor);

    /**
     * Sets the matrix to represent a scale transformation
     *
     * @param scaleFactor The scale factor.
     */
    private static native void setScaleImpl1(double[] array, double[] scaleFactor);

    /**
     * Scales this matrix in place.
     *
     * @param scaleFactor The scale factor.
     */
    private static native void scaleImpl(double[] array, double[] scaleFactor);

    /**
     * Multiply matrix by a vector and return the result.
     *
     * @param vector         The vector.
     * @param resultVector   The resulting vector
     */
    private static native void multMatrixVecImpl(double[] array, double[] vector, double[] resultVector);

    /**
     * Transform a line by matrix and return the result in resultLine.
     *
     * @param line       The given line.
     * @param resultLine The result.
     */
    private static native void multLineMatrixImpl(double[] array, double[] line, double[] resultLine);

    /**
     * Multiply vector by matrix and return the result.
     *
     * @param point The point.
     * @param result The result.
     */
    private static native void multVecMatrixImpl(double[] array, double[] point, double[] result);

    /**
     * Multiply vector by matrix and return resulting vector.
     *
     * @param point The point.
     * @param result The result.
     */
    private static native void multVec4MatrixImpl(double[] array, double[] point, double[] result);

    /**
     * Multiply direction vector by matrix.
     *
     * @param vector The vector.
     * @param result The result.
     */
    private static native void multDirMatrixImpl(double[] array, double[] vector, double[] result);

    /**
     * Return true when all corresponding elements of the two matrices are equal.
     *
     * @param other other
     * @return Whether equal.
     */
    private static native boolean equalsImpl(double[] array, double[] other);

    /**
     * Multiply this matrix by the supplied matrix.
     *
     * @param other other
     */
    private static native void multiplyImpl(double[] array, double[] other);

    /**
     * Return true if matrix is invertible.
     *
     * @return Whether matrix is invertible.
     */
    private static native boolean isInvertibleImpl(double[] array);

    /**
     * Comparison with another SbMatrixd with an epsilon value.
     *
     * @param matrix  The supplied SbMatrixd.
     * @param epsilon The epsilon.
     * @return Whether they are equal using the epilon.
     */
    private static native boolean equalsImpl1(double[] array, double[] matrix, double epsilon);

    /**
     * Product of this matrix multiplied by the given matrix.
     *
     * @param matrix The given matrix.
     * @param product The product.
     */
    private static native void timesImpl1(double[] array, double[] matrix, double[] product);

    /**
     * Product of this matrix and the given 4D vector.
     *
     * @param vector The given vector.
     * @param product The product.
     */
    private static native void timesImpl(double[] array, double[] vector, double[] product);

    /**
     * Sets this matrix to represent a rotation.
     *
     * @param q The rotation.
     */
    private static native void setRotateImpl(double[] array, double[] q);

    /**
     * Get an identity matrix.
     */
    private static native void identityImpl(double[] array);

    /**
     * Makes this matrix an identity matrix.
     */
    private static native void makeIdentityImpl(double[] array);

    /**
     * Set this matrix from a float matrix.
     *
     * @param matrix The float matrix.
     */
    private static native void setValueImpl(double[] array, float[] matrix);

    /**
     * Puts array of SbMatrixd objects into a dataspace object.
     *
     * @param dsNativeObj dataspace object address (handle)
     * @param rslt array of SbMatrixd objects
     */
    private static native void toArrayImpl(long dsNativeObj, SbMatrixd[] rslt);

    /**
     * Checks if the native and java doublearray have equal lengths
     */
    private static native void checkSize();
}
