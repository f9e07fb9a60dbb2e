package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * Curvilinear line mesh: a topology whose cells are addressed by a single index but not listed
 * explicitly, and an unstructured geometry.
 *
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiLineMeshCurvilinear<T extends MiTopologyI, G extends MiGeometryI> extends MiMeshUnstructured<G> {

    /**
     * Returns the topology of the mesh.
     *
     * @return the topology
     */
    public T getTopology();
}
