package com.calnedor.meshvizxlm.mesh.data;

/**
 * String data set addressed by a single index.
 */
public interface MiStringSetI extends MiStringSet, MiDataSetI {

    /**
     * Returns the value at index i.
     *
     * @param i the index
     * @return the value
     */
    public String get(long i);
}
