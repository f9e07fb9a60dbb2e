package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

/**
 * Face detail carrying the (i,j,k) indexes of the picked cell.
 */
public class MoFaceDetailIjk extends MoFaceDetail implements Cloneable {

	/**
	 * Returns a copy of this detail.
	 */
	public SoDetail copy() {
		// Returns a new MoFaceDetailIjk built by the copy constructor, so the three (i,j,k)
		// indexes are carried over.
		return clone();
	}

	/**
	 * Clone method.
	 */
	public MoFaceDetailIjk clone() {
		return new MoFaceDetailIjk(this);
	}

	/**
	 * Constructor.
	 */
	public MoFaceDetailIjk(SoFaceDetail foceDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionExtractionDeadCells, MoSurfaceMeshDetail surfaceMeshDetail) {
		super(foceDetail, meshDetail, extractionExtractionDeadCells, surfaceMeshDetail);
		// -1 means no (i,j,k) index; this constructor sets none of them from its arguments.
		cellIndexI = -1;
		cellIndexJ = -1;
		cellIndexK = -1;
	}
	
	/**
	 * Copy constructor.
	 */
	public MoFaceDetailIjk(MoFaceDetailIjk detail) {
		// The base part is copied first; the three indexes are then copied as plain values.
		super(detail);
		cellIndexI = detail.cellIndexI;
		cellIndexJ = detail.cellIndexJ;
		cellIndexK = detail.cellIndexK;
	}

	/**
	 * Get cell index along i dimension.
	 */
	public long getCellIndexI() { return cellIndexI; }

	/**
	 * get cell index along j dimension.
	 */
	public long getCellIndexJ() { return cellIndexJ; }
	
	/**
	 * get cell index along k dimension.
	 */
	public long getCellIndexK() { return cellIndexK; }

	public long cellIndexI;
	public long cellIndexJ;
	public long cellIndexK;
};
