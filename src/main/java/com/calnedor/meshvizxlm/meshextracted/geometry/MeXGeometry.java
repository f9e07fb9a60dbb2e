package com.calnedor.meshvizxlm.meshextracted.geometry;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;

/**
 * Interface to extend the default MiGeometry class
 */
public interface MeXGeometry extends MiGeometry {
	
	/**
     * Returns the min coordinates of the range box enclosing the geometry.
     * 
     * @return the min coordinates
     */
	public double[] getMin();
	
	/**
     * Returns the max coordinates of the range box enclosing the geometry.
     * 
     * @return the max coordinates
     */
	public double[] getMax();

}
