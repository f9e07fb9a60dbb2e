package com.calnedor.meshvizxlm.internal;

/**
 * 3x3 matrix in double precision, stored row by row.
 * Vectors are row vectors: multVecMatrix computes v * M.
 */
public class MbMatrix3d {

    private final double[][] m = new double[3][3];

    /**
     * Builds the matrix from its nine values given row by row.
     */
    public MbMatrix3d(double a00, double a01, double a02,
                      double a10, double a11, double a12,
                      double a20, double a21, double a22) {
        m[0][0] = a00; m[0][1] = a01; m[0][2] = a02;
        m[1][0] = a10; m[1][1] = a11; m[1][2] = a12;
        m[2][0] = a20; m[2][1] = a21; m[2][2] = a22;
    }

    /**
     * Returns the determinant of the matrix given row by row.
     */
    public static double getDeterminant(double a00, double a01, double a02,
                                        double a10, double a11, double a12,
                                        double a20, double a21, double a22) {
        return a00 * (a11 * a22 - a12 * a21)
             - a01 * (a10 * a22 - a12 * a20)
             + a02 * (a10 * a21 - a11 * a20);
    }

    /**
     * Returns the determinant of this matrix.
     */
    public double det() {
        return getDeterminant(m[0][0], m[0][1], m[0][2],
                              m[1][0], m[1][1], m[1][2],
                              m[2][0], m[2][1], m[2][2]);
    }

    /**
     * Replaces this matrix by its inverse and returns it.
     */
    public MbMatrix3d inverse() {
        double d = det();
        double c00 = m[1][1] * m[2][2] - m[1][2] * m[2][1];
        double c01 = m[0][2] * m[2][1] - m[0][1] * m[2][2];
        double c02 = m[0][1] * m[1][2] - m[0][2] * m[1][1];
        double c10 = m[1][2] * m[2][0] - m[1][0] * m[2][2];
        double c11 = m[0][0] * m[2][2] - m[0][2] * m[2][0];
        double c12 = m[0][2] * m[1][0] - m[0][0] * m[1][2];
        double c20 = m[1][0] * m[2][1] - m[1][1] * m[2][0];
        double c21 = m[0][1] * m[2][0] - m[0][0] * m[2][1];
        double c22 = m[0][0] * m[1][1] - m[0][1] * m[1][0];

        m[0][0] = c00 / d; m[0][1] = c01 / d; m[0][2] = c02 / d;
        m[1][0] = c10 / d; m[1][1] = c11 / d; m[1][2] = c12 / d;
        m[2][0] = c20 / d; m[2][1] = c21 / d; m[2][2] = c22 / d;
        return this;
    }

    /**
     * Multiplies the row vector (x, y, z) by this matrix and returns the new vector.
     */
    public double[] multVecMatrix(double x, double y, double z) {
        return new double[] {
            x * m[0][0] + y * m[1][0] + z * m[2][0],
            x * m[0][1] + y * m[1][1] + z * m[2][1],
            x * m[0][2] + y * m[1][2] + z * m[2][2]
        };
    }

    /**
     * Multiplies the row vector v (3 values) by this matrix and returns the new vector.
     */
    public double[] multVecMatrix(double[] v) {
        return multVecMatrix(v[0], v[1], v[2]);
    }
}
