package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Curvilinear surface mesh: (i,j) topology and (i,j) geometry.
 *
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiSurfaceMeshCurvilinear<T extends MiTopologyIj, G extends MiGeometryIj> extends MiMeshIj<T> {

    /**
     * Returns the geometry of the mesh.
     *
     * @return the geometry
     */
    public G getGeometry();
}
