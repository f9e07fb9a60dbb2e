package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

/**
 * Unstructured volume mesh with an explicit topology.
 *
 * @param <C> the volume cell type
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiVolumeMeshUnstructured<C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI>
        extends MiMeshUnstructuredI<C, T, G> {
}
