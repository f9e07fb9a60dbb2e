package com.calnedor.meshvizxlm.meshextracted.cell;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * Interface representing a EXTENDED LINE_CELL cell in an unstructured mesh
 */
public interface MeXLineCell extends MiLineCell {
	
	/**
     * @param geometry : reference to MeXGeometry structure to compute length use both node indexes and geometry 
     */
	public double getLength(MiGeometryI geometry);

}
