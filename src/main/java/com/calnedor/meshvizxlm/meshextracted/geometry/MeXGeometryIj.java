package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

/**
 * Extend the MiGeometryIj and MeXGeometry interfaces for a curvilinear mesh geometry array
 */
public interface MeXGeometryIj extends MiGeometryIj, MeXGeometry {

    /**
     * Returns the number of nodes along I.
     *
     * @return the node count along I
     */
    public long getSizeI();

    /**
     * Returns the number of nodes along J.
     *
     * @return the node count along J
     */
    public long getSizeJ();

}
