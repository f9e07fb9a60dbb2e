/*
 * Abstract base for vector renderers: subclasses draw a geometry's vectors, color them through a
 * color mapping and render them.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;

import unnamed.IndexMapping;

public abstract class MxVectors
{
	/**
	 * The shared static helper averages the vector lengths of the mapped cells.
	 */
	public static final float A = 0.5f;
	public static final float m = 0.1f;
	
	public abstract void render();
	
	public abstract void drawGeometry(MiGeometryI geom, IndexMapping cellIds, MiVec3dSetI fieldI, boolean normalized,
			float scale, float threshold);
	
	public abstract void drawColored(MiColorMapping<Double,Color> colorMapping, IndexMapping cellIds,
			MiScalardSetI scalardSetI);
	
	/**
	 * Returns the average length of the non-zero vectors of the given cells.
	 */
	public static double averageLength(IndexMapping cellIds, MiVec3dSetI fieldI)
	{
		long numCells = cellIds.size();
		
		long cellCount = 0;
		int validCells = 0;
		
		double totalVectorLength = 0.0;
		
		// Each position from 0 to size - 1 is turned into a cell id by toSource, and that id
		// fetches the vector.
		while (cellCount < numCells) {
			long cellId = cellIds.toSource(cellCount);
			double[] vector = fieldI.get(cellId);
			double length = MathUtils.getVectorLength(vector[0], vector[1], vector[2]);
			
			// Zero-length vectors are left out, so lengths 3, 0 and 5 average to (3 + 5) / 2 = 4.
			if (length > 0) {
				totalVectorLength += length;
				validCells++;
			}
			
			cellCount++;
		}
		
		// An empty mapping, or one with only zero vectors, gives 0.0 instead of dividing by zero.
		if (validCells == 0)
			return 0.0;
		
		return totalVectorLength / (double) validCells;
	}
}
