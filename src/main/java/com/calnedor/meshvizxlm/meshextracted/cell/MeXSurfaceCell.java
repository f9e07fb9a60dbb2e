package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Interface representing a generic SURFACE (VTK_TRIANGLE, VTK_POLYGON, VTK_QUAD) cell in an unstructured mesh.
 */
public interface MeXSurfaceCell extends MiSurfaceCell {
	
    /**
     * @param geometry : reference to MeXGeometry structure to compute normal use both node indexes and geometry 
     */
    public SbVec3d getNormal(MiGeometryI geometry);
    
    /**
     * @param geometry : reference to MeXGeometry structure to compute area use both node indexes and geometry 
     */
    public double getArea(MiGeometryI geometry);   

}
