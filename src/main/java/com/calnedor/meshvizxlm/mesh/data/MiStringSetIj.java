package com.calnedor.meshvizxlm.mesh.data;

/**
 * String data set addressed by (i,j).
 */
public interface MiStringSetIj extends MiStringSet, MiDataSetIj {

    /**
     * Returns the value at (i,j).
     *
     * @param i the index along I
     * @param j the index along J
     * @return the value
     */
    public String get(long i, long j);
}
