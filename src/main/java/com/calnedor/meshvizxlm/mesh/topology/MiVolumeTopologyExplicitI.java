package com.calnedor.meshvizxlm.mesh.topology;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

/**
 * Explicit topology of an unstructured volume mesh.
 *
 * @param <C> the volume cell type
 */
public interface MiVolumeTopologyExplicitI<C extends MiVolumeCell> extends MiTopologyExplicitI<C> {
}
