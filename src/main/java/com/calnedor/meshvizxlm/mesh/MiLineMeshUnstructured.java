package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiLineTopologyExplicitI;

/**
 * Unstructured line mesh with an explicit topology.
 *
 * @param <C> the line cell type
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiLineMeshUnstructured<C extends MiLineCell, T extends MiLineTopologyExplicitI<C>, G extends MiGeometryI>
        extends MiMeshUnstructuredI<C, T, G> {
}
