package com.calnedor.meshvizxlm.mesh.data;

/**
 * String data set addressed by (i,j,k).
 */
public interface MiStringSetIjk extends MiStringSet, MiDataSetIjk {

    /**
     * Returns the value at (i,j,k).
     *
     * @param i the index along I
     * @param j the index along J
     * @param k the index along K
     * @return the value
     */
    public String get(int i, int j, int k);
}
