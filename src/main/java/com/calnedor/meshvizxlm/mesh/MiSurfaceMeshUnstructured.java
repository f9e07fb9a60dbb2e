package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/**
 * Unstructured surface mesh with an explicit topology.
 *
 * @param <C> the surface cell type
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiSurfaceMeshUnstructured<C extends MiSurfaceCell, T extends MiSurfaceTopologyExplicitI<C>, G extends MiGeometryI>
        extends MiMeshUnstructuredI<C, T, G> {
}
