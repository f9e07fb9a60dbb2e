package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Representation detail of a line mesh representation.
 */
public class MoLineMeshDetail extends MoMeshRepresentationDetail implements Cloneable {

	/**
	 * The extracted line mesh shown by the representation.
	 */
	protected MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractedMesh;

	/**
	 * Get the extracted line mesh.
	 */
	public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getExtractedMesh() {
		return extractedMesh;
	}

	/**
	 * Returns a shallow copy of this detail, of the same class; meshes and scalar set are shared.
	 */
	@Override
	public MoLineMeshDetail clone() {
		try {
			return (MoLineMeshDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/**
	 * Get the value of the scalar set at the given coordinate of the given cell of the extracted
	 * mesh. A per-cell value is returned as is; per-node values are interpolated linearly along
	 * the segment of the cell closest to the coordinate.
	 * @return the value, Double.MAX_VALUE if there is no extracted mesh or no scalar set.
	 */
	public double getValue(SbVec3f coord, long cellIndex) {
		if ( scalarSet == null || extractedMesh == null ) return Double.MAX_VALUE;
		if ( scalarSet.getBinding() == DataBinding.PER_CELL ) return scalarSet.get(cellIndex);

		MeXLineCell cell = extractedMesh.getTopology().getCell(cellIndex);
		MeXGeometryI geometry = extractedMesh.getGeometry();
		int numNodes = cell.getNumNodes();
		if ( numNodes == 1 ) return scalarSet.get(cell.getNodeIndex(0));

		double px = coord.getX();
		double py = coord.getY();
		double pz = coord.getZ();
		double bestDist = Double.MAX_VALUE;
		double value = Double.MAX_VALUE;
		for ( int n = 0; n < numNodes - 1; n++ ) {
			long id0 = cell.getNodeIndex(n);
			long id1 = cell.getNodeIndex(n + 1);
			double[] p0 = geometry.getCoord(id0);
			double[] p1 = geometry.getCoord(id1);
			double dx = p1[0] - p0[0];
			double dy = p1[1] - p0[1];
			double dz = p1[2] - p0[2];
			double len2 = dx * dx + dy * dy + dz * dz;
			// Parameter of the projection of the coordinate on the segment, kept inside it.
			double t = 0.0;
			if ( len2 > 0.0 ) {
				t = ((px - p0[0]) * dx + (py - p0[1]) * dy + (pz - p0[2]) * dz) / len2;
				t = Math.max(0.0, Math.min(1.0, t));
			}
			double ex = p0[0] + t * dx - px;
			double ey = p0[1] + t * dy - py;
			double ez = p0[2] + t * dz - pz;
			double dist = ex * ex + ey * ey + ez * ez;
			if ( dist < bestDist ) {
				bestDist = dist;
				value = (1.0 - t) * scalarSet.get(id0) + t * scalarSet.get(id1);
			}
		}
		return value;
	}
}
