package com.calnedor.meshvizxlm.mesh.topology;

/**
 * Topology of an (i,j,k) structured mesh. Indices and counts are int.
 */
public interface MiTopologyIjk extends MiTopology {

    /**
     * Returns the number of cells along I.
     *
     * @return the cell count along I
     */
    public int getNumCellsI();

    /**
     * Returns the number of cells along J.
     *
     * @return the cell count along J
     */
    public int getNumCellsJ();

    /**
     * Returns the number of cells along K.
     *
     * @return the cell count along K
     */
    public int getNumCellsK();

    /**
     * Tells whether some cells are dead (to be skipped).
     *
     * @return true if isDead may return true for a cell
     */
    public boolean hasDeadCells();

    /**
     * Tells whether cell (i,j,k) is dead.
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @param k the cell index along K
     * @return true if the cell is dead
     */
    public boolean isDead(int i, int j, int k);
}
