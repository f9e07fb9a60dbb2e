package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Mesh with an (i,j) structured topology.
 *
 * @param <T> the topology type
 */
public interface MiMeshIj<T extends MiTopologyIj> extends MiMesh {

    /**
     * Returns the topology of the mesh.
     *
     * @return the topology
     */
    public T getTopology();
}
