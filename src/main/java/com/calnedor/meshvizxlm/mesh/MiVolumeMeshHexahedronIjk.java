package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

/**
 * Volume mesh of hexahedra addressed by (i,j,k): each cell lists its 8 node indices, and the
 * nodes are in an unstructured geometry.
 *
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiVolumeMeshHexahedronIjk<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>
        extends MiMeshIjk<T> {

    /**
     * Returns the geometry of the mesh.
     *
     * @return the geometry
     */
    public G getGeometry();
}
