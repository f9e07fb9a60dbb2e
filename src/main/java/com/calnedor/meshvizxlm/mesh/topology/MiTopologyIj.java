package com.calnedor.meshvizxlm.mesh.topology;

/**
 * Topology of an (i,j) structured mesh. Indices and counts are long.
 */
public interface MiTopologyIj extends MiTopology {

    /**
     * Returns the number of cells along I.
     *
     * @return the cell count along I
     */
    public long getNumCellsI();

    /**
     * Returns the number of cells along J.
     *
     * @return the cell count along J
     */
    public long getNumCellsJ();

    /**
     * Tells whether some cells are dead (to be skipped).
     *
     * @return true if isDead may return true for a cell
     */
    public boolean hasDeadCells();

    /**
     * Tells whether cell (i,j) is dead.
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @return true if the cell is dead
     */
    public boolean isDead(long i, long j);
}
