package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

/**
 * Volume mesh of hexahedra addressed by (i,j,k) whose geometry gives the 8 corners of each cell.
 *
 * @param <T> the topology type
 * @param <G> the geometry type
 */
public interface MiVolumeMeshVertexHexahedronIjk<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk>
        extends MiMeshIjk<T> {

    /**
     * Returns the geometry of the mesh.
     *
     * @return the geometry
     */
    public G getGeometry();
}
