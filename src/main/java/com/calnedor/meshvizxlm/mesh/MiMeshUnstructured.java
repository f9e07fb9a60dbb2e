package com.calnedor.meshvizxlm.mesh;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Mesh whose nodes are addressed by a single index.
 *
 * @param <G> the geometry type
 */
public interface MiMeshUnstructured<G extends MiGeometryI> extends MiMesh {

    /**
     * Returns the geometry of the mesh.
     *
     * @return the geometry
     */
    public G getGeometry();
}
