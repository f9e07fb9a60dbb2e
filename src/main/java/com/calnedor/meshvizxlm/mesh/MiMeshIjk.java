package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Mesh with an (i,j,k) structured topology.
 *
 * @param <T> the topology type
 */
public interface MiMeshIjk<T extends MiTopologyIjk> extends MiMesh {

    /**
     * Returns the topology of the mesh.
     *
     * @return the topology
     */
    public T getTopology();
}
