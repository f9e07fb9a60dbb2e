package com.calnedor.meshvizxlm.internal;

/**
 * 2x2 matrix helpers in double precision.
 */
public class MbMatrix2d {

    /**
     * Returns the determinant of the matrix given row by row.
     */
    public static double getDeterminant(double a00, double a01,
                                        double a10, double a11) {
        return a00 * a11 - a01 * a10;
    }
}
