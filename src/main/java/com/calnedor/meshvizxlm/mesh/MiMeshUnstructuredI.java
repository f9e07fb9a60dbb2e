package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;

/**
 * Unstructured mesh with an explicit topology: its cells list their nodes.
 *
 * @param <C> the cell type
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiMeshUnstructuredI<C extends MiCell, T extends MiTopologyExplicitI<C>, G extends MiGeometryI>
        extends MiMeshUnstructured<G> {

    /**
     * Returns the topology of the mesh.
     *
     * @return the topology
     */
    public T getTopology();
}
