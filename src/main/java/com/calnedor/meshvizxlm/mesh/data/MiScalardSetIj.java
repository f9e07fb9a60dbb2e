package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalar data set (double values) addressed by (i,j).
 */
public interface MiScalardSetIj extends MiDataSetIj {

    /**
     * Returns the value at (i,j).
     *
     * @param i the index along I
     * @param j the index along J
     * @return the value
     */
    public double get(long i, long j);
}
