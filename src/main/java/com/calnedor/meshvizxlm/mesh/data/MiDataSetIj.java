package com.calnedor.meshvizxlm.mesh.data;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJ;

/**
 * Data set whose values are addressed by (i,j).
 */
public interface MiDataSetIj extends MiDataSet {

    /**
     * Returns the memory order of the values.
     *
     * @return the storage layout
     */
    public StorageLayoutIJ getStorageLayout();
}
