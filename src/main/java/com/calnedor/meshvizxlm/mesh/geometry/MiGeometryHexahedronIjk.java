package com.calnedor.meshvizxlm.mesh.geometry;

import com.calnedor.meshvizxlm.mesh.CellStorageLayout;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

/**
 * Geometry of a vertex-hexahedron ijk mesh: each cell gives the coordinates of its own 8
 * corners.
 */
public interface MiGeometryHexahedronIjk extends MiGeometry {

    /**
     * Writes the coordinates of the 8 corners of cell (i,j,k) into coords (24 values: x, y, z of
     * each corner), in the order given by getCellStorageLayout.
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @param k the cell index along K
     * @param coords the array receiving the 24 coordinates
     */
    public void getCellCoords(int i, int j, int k, double[] coords);

    /**
     * Returns the order of the 8 corners written by getCellCoords.
     *
     * @return the corner order
     */
    public CellStorageLayout getCellStorageLayout();

    /**
     * Returns the memory order of the cells.
     *
     * @return the storage layout
     */
    public StorageLayoutIJK getStorageLayout();
}
