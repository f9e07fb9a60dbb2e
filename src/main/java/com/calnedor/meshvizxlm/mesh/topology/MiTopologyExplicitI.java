package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;

/**
 * Topology of an unstructured mesh: each cell lists its nodes explicitly.
 *
 * @param <C> the cell type
 */
public interface MiTopologyExplicitI<C extends MiCell> extends MiTopologyI {

    /**
     * Returns a cell.
     *
     * @param cellIndex the cell index
     * @return the cell
     */
    public C getCell(long cellIndex);

    /**
     * Returns the smallest node index used by the cells.
     *
     * @return the first node index
     */
    public long getBeginNodeId();

    /**
     * Returns the largest node index used by the cells, plus one.
     *
     * @return the node index past the last one
     */
    public long getEndNodeId();
}
