package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Extend the MiGeometryI and MeXGeometry interfaces for a unstructured mesh geometry array
 */
public interface MeXGeometryI extends MiGeometryI, MeXGeometry {
	
    /**
     * Returns the size of the geometry, i.e. its number of nodes.
     * 
     * @return the node count
     */
    public long getSize();
    
}
