package com.calnedor.meshvizxlm.mesh.data;

/**
 * Vector data set (x, y, z double values) addressed by a single index.
 */
public interface MiVec3dSetI extends MiDataSetI {

    /**
     * Returns the value at index i.
     *
     * @param i the index
     * @return the value
     */
    public double[] get(long i);
}
