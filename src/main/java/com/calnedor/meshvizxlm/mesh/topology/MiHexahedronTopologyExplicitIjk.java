package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

/**
 * Topology of an (i,j,k) mesh of hexahedra, each listing its 8 node indices explicitly.
 */
public interface MiHexahedronTopologyExplicitIjk extends MiTopologyIjk {

    /**
     * Returns the geometry indices of the 8 nodes of cell (i,j,k).
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @param k the cell index along K
     * @param nodeIndices an array of 8 that may receive the node indices
     * @return the 8 node indices
     */
    public long[] getCellNodeIndices(int i, int j, int k, long[] nodeIndices);

    /**
     * Returns the largest node index used by the cells, plus one.
     *
     * @return the node index past the last one
     */
    public long getEndNodeId();

    /**
     * Returns the memory order of the cells.
     *
     * @return the storage layout
     */
    public StorageLayoutIJK getStorageLayout();
}
