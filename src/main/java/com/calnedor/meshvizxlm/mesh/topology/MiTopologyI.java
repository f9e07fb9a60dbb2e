package com.calnedor.meshvizxlm.mesh.topology;

/**
 * Topology whose cells are addressed by a single index.
 */
public interface MiTopologyI extends MiTopology {

    /**
     * Returns the number of cells.
     *
     * @return the cell count
     */
    public long getNumCells();

    /**
     * Tells whether some cells are dead (to be skipped).
     *
     * @return true if isDead may return true for a cell
     */
    public boolean hasDeadCells();

    /**
     * Tells whether a cell is dead.
     *
     * @param cellIndex the cell index
     * @return true if the cell is dead
     */
    public boolean isDead(long cellIndex);
}
