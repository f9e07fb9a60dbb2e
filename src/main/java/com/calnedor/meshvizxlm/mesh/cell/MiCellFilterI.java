package com.calnedor.meshvizxlm.mesh.cell;

/**
 * Cell filter of an unstructured mesh.
 */
public interface MiCellFilterI extends MiCellFilter {

    /**
     * Tells whether a cell is kept.
     *
     * @param cellIndex the cell index
     * @return true if the cell is kept
     */
    public boolean acceptCell(long cellIndex);
}
