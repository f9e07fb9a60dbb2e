package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

/**
 * Face detail carrying the index of the picked cell in the input mesh.
 */
public class MoFaceDetailI extends MoFaceDetail implements Cloneable {

	/**
	 * Returns a copy of this detail.
	 */
	@Override
	public SoDetail copy() {
		return clone();
	}

	/**
	 * Clone method.
	 */
	@Override
	public MoFaceDetailI clone() {
		return new MoFaceDetailI(this);
	}

	/**
	 * Constructor.
	 */
	public MoFaceDetailI(SoFaceDetail faceDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionDeadCells, MoSurfaceMeshDetail surfaceMeshDetail) {
		super(faceDetail, meshDetail, extractionDeadCells, surfaceMeshDetail);
		// -1 means no input cell index; subclasses set it.
		cellIndexI = -1;
	}

	/**
	 * Copy constructor.
	 */
	public MoFaceDetailI(MoFaceDetailI detail) {
		super(detail);
		cellIndexI = detail.cellIndexI;
	}

	public long cellIndexI;
}
