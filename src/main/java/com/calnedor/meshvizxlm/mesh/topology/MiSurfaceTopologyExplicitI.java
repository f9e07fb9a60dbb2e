package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;

/**
 * Explicit topology of an unstructured surface mesh.
 *
 * @param <C> the surface cell type
 */
public interface MiSurfaceTopologyExplicitI<C extends MiSurfaceCell> extends MiTopologyExplicitI<C> {
}
