package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import java.util.ArrayList;

/**
 * Face detail placed in SoPickedPoint when a mesh face is picked in the 3D scene.
 * The face's cell index can be retrieved, as well as the other data of an SoFaceDetail.
 */
public class MoFaceDetail extends SoFaceDetail implements Cloneable {

	/**
	 * Copy this face detail.
	 */
	public SoDetail copy() {
		return clone();
	}

	/**
	 * Clone method, returns a copy of this object.
	 */
	public MoFaceDetail clone() {
		return new MoFaceDetail(this);
	}

	/**
	 * Overload the SoFaceDetail class constructor.
	 * @param faceDetail the picked face.
	 * @param meshDetail The mesh detail has all information about picked mesh.
	 * @param extractionDeadCells Extraction can discard cells. Cell indexes are modified to contain indexes of kept cells.
	 * @param surfaceMeshDetail is the surface mesh representation detail.
	 */
	@SuppressWarnings("rawtypes")
	public MoFaceDetail(SoFaceDetail faceDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionDeadCells, MoSurfaceMeshDetail surfaceMeshDetail) {
		super(faceDetail);

		// Starts as the raw picked face index; it is replaced below only when the extracted mesh
		// has dead cells.
		cellIndex = getFaceIndex();

		MeXSurfaceMeshUnstructured surfaceMesh = null;
		if ( surfaceMeshDetail != null ) {
			surfaceMesh = surfaceMeshDetail.getExtractedMesh();
		}
		if ( surfaceMesh == null ) {
			meshRepresentationDetail = null;
		} else {
			meshRepresentationDetail = surfaceMeshDetail;
			// Extracted mesh may contain deleted cells: the list holds the index of each kept cell,
			// in the order the faces were drawn.
			if ( ((MeXSurfaceTopologyExplicitI) surfaceMesh.getTopology()).hasDeadCells() ) {
				cellIndex = extractionDeadCells.get((int)cellIndex);
			}
		}

		this.meshDetail = meshDetail.clone();
	}

	/**
	 * Copy constructor.
	 */
	public MoFaceDetail(MoFaceDetail detail) {
		super(detail);
		cellIndex = detail.cellIndex;
		meshDetail = detail.meshDetail == null ? null : detail.meshDetail.clone();
		meshRepresentationDetail = detail.meshRepresentationDetail;
	}

	public long cellIndex;
	public MoMeshDetail meshDetail;
	public MoSurfaceMeshDetail meshRepresentationDetail;
}
