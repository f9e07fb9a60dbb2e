package com.calnedor.meshvizxlm.mesh.cell;

/**
 * Cell filter of an (i,j) structured mesh.
 */
public interface MiCellFilterIj extends MiCellFilter {

    /**
     * Tells whether cell (i,j) is kept.
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @return true if the cell is kept
     */
    public boolean acceptCell(long i, long j);
}
