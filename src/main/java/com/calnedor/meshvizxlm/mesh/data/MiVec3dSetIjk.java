package com.calnedor.meshvizxlm.mesh.data;

/**
 * Vector data set (x, y, z double values) addressed by (i,j,k).
 */
public interface MiVec3dSetIjk extends MiDataSetIjk {

    /**
     * Returns the value at (i,j,k).
     *
     * @param i the index along I
     * @param j the index along J
     * @param k the index along K
     * @return the value
     */
    public double[] get(int i, int j, int k);
}
