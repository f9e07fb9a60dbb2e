package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalar data set (double values) addressed by a single index.
 */
public interface MiScalardSetI extends MiDataSetI {

    /**
     * Returns the value at index i.
     *
     * @param i the index
     * @return the value
     */
    public double get(long i);
}
