package com.calnedor.meshvizxlm.mesh.cell;

/**
 * Cell filter of an (i,j,k) structured mesh.
 */
public interface MiCellFilterIjk extends MiCellFilter {

    /**
     * Tells whether cell (i,j,k) is kept.
     *
     * @param i the cell index along I
     * @param j the cell index along J
     * @param k the cell index along K
     * @return true if the cell is kept
     */
    public boolean acceptCell(int i, int j, int k);
}
