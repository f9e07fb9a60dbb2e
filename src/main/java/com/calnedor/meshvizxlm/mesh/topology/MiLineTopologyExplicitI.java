package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;

/**
 * Explicit topology of an unstructured line mesh.
 *
 * @param <C> the line cell type
 */
public interface MiLineTopologyExplicitI<C extends MiLineCell> extends MiTopologyExplicitI<C> {
}
