package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.ArrayList;

/**
 * Line detail placed in SoPickedPoint when a mesh line is picked in the 3D scene.
 * The line index can be retrieved, as well as the other data of an SoLineDetail
 * and the value of an associated scalar field at a given coordinate.
 */
public class MoLineDetail extends SoLineDetail implements Cloneable {

	/**
	 * Copy this line detail.
	 */
	public SoDetail copy() {
		return clone();
	}

	/**
	 * Clone method, returns a copy of this object.
	 */
	public MoLineDetail clone() {
		return new MoLineDetail(this);
	}

	/**
	 * Overload the SoLineDetail class constructor.
	 * @param meshDetail The mesh detail has all information about picked mesh.
	 * @param extractionExtractionDeadCells Extraction can discard cells. Cell indexes are modified to contain indexes of kept cells.
	 * @param lineMeshRepresentationDetail is the line mesh representation detail.
	 */
	public MoLineDetail(SoLineDetail soLineDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionExtractionDeadCells, MoLineMeshDetail lineMeshRepresentationDetail) {
		super(soLineDetail);

		// Starts as the raw picked line index; it is replaced below only when the extracted mesh
		// has dead cells.
		cellIndex = getLineIndex();

		MeXLineMeshUnstructured lineMesh = null;
		if ( lineMeshRepresentationDetail != null )  {
			lineMesh = lineMeshRepresentationDetail.getExtractedMesh();
		}
		// With no representation detail or no extracted mesh, getValue returns Double.MAX_VALUE.
		if ( lineMesh == null ) {
			meshRepresentationDetail = null;
		} else {
			meshRepresentationDetail = lineMeshRepresentationDetail;
			// Extracted mesh may contain deleted cells.
			if ( ((MeXLineTopologyExplicitI) lineMesh.getTopology()).hasDeadCells() ) {
				// The assert only runs when assertions are enabled; otherwise a null list throws
				// NullPointerException on the get below, and an index past its size throws
				// IndexOutOfBoundsException.
				assert(
					extractionExtractionDeadCells != null &&
					extractionExtractionDeadCells.size() <=
					((MeXLineTopologyExplicitI) lineMesh.getTopology()).getNumCells() );
				// The list is indexed by the picked line index; e.g. with the list [0, 2, 5],
				// picked line 1 becomes cell 2.
				cellIndex = extractionExtractionDeadCells.get((int)cellIndex);
			}
		}

		// Throws NullPointerException when meshDetail is null; only the copy constructor accepts a
		// null mesh detail.
		this.meshDetail = meshDetail.clone();
	}

	/**
	 * Constructor from an SoLineDetail.
	 */
	public MoLineDetail(SoLineDetail detail) {
		super(detail);
		// -1 means no cell; getValue then returns Double.MAX_VALUE because no representation
		// detail is set.
		cellIndex = -1;
		meshDetail = null;
		meshRepresentationDetail = null;
	}

	/**
	 * Copy constructor.
	 */
	public MoLineDetail(MoLineDetail detail) {
		super(detail);
		cellIndex = detail.cellIndex;
		// Null-guarded because details built by the other two constructors hold null here.
		meshDetail = detail.meshDetail == null ? null : detail.meshDetail.clone();
		meshRepresentationDetail = detail.meshRepresentationDetail == null ? null : detail.meshRepresentationDetail.clone();
	}

	/**
	 * Constructor.
	 */
	public MoLineDetail() {
		cellIndex = -1;
		meshDetail = null;
		meshRepresentationDetail = null;
	}

	/**
	 * Get the mesh detail.
	 * @see {@link MoMeshDetail}
	 */
	public MoMeshDetail getMeshDetail() { return meshDetail; } 
	
	/**
	 * Get the line mesh representation detail.
	 * @see {@link MoLineMeshDetail}
	 */
	public MoLineMeshDetail getMeshRepresentationDetail() { return meshRepresentationDetail; } 

	/**
	 * Get the line index, after removing dead cells.
	 */
	public long getCellIndex() { return cellIndex; } 
	
	/**
	 * Get value defined at the given coordinate, at the picked cell index.
	 * @return the value (as a double) associated to the scalar field, Double.MAX_VALUE if no representation detail.
	 */
	public double getValue(SbVec3f coord) {
		// Double.MAX_VALUE means no value; callers should check for it before using the result.
		if ( meshRepresentationDetail == null ) return Double.MAX_VALUE;
		return meshRepresentationDetail.getValue(coord, cellIndex);
	}

	public long cellIndex;
	public MoMeshDetail meshDetail;
	public MoLineMeshDetail meshRepresentationDetail;

};
