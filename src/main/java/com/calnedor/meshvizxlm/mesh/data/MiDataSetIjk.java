package com.calnedor.meshvizxlm.mesh.data;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

/**
 * Data set whose values are addressed by (i,j,k).
 */
public interface MiDataSetIjk extends MiDataSet {

    /**
     * Returns the memory order of the values.
     *
     * @return the storage layout
     */
    public StorageLayoutIJK getStorageLayout();
}
