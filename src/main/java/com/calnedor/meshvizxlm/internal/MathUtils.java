package com.calnedor.meshvizxlm.internal;

/**
 * Numeric helpers.
 */
public class MathUtils {

    /**
     * Relative tolerance of isApproximatelyEquals.
     */
    private static final double EPSILON = 1e-12;

    /**
     * Returns the euclidean length of the vector (x, y, z).
     */
    public static double getVectorLength(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Returns the euclidean length of the 3 first values of v.
     */
    public static double getVectorLength(double[] v) {
        return getVectorLength(v[0], v[1], v[2]);
    }

    /**
     * Returns true when a and b differ by no more than EPSILON times the larger of
     * their magnitudes (or than EPSILON itself when both are smaller than 1).
     */
    public static boolean isApproximatelyEquals(double a, double b) {
        if (a == b) {
            return true;
        }
        double scale = Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
        return Math.abs(a - b) <= EPSILON * scale;
    }
}
