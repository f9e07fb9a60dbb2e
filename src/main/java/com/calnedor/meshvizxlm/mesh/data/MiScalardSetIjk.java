package com.calnedor.meshvizxlm.mesh.data;

/**
 * Scalar data set (double values) addressed by (i,j,k).
 */
public interface MiScalardSetIjk extends MiDataSetIjk {

    /**
     * Returns the value at (i,j,k).
     *
     * @param i the index along I
     * @param j the index along J
     * @param k the index along K
     * @return the value
     */
    public double get(int i, int j, int k);
}
