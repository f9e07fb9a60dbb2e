package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;

import java.util.ArrayList;

/**
 * Line detail carrying the index of the picked cell in the input mesh.
 */
public class MoLineDetailI extends MoLineDetail implements Cloneable {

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
	public MoLineDetailI clone() {
		return new MoLineDetailI(this);
	}

	/**
	 * Constructor.
	 */
	public MoLineDetailI(SoLineDetail lineDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionDeadCells, MoLineMeshDetail lineMeshDetail) {
		super(lineDetail, meshDetail, extractionDeadCells, lineMeshDetail);
		// -1 means no input cell index; subclasses set it.
		cellIndexI = -1;
	}

	/**
	 * Copy constructor.
	 */
	public MoLineDetailI(MoLineDetailI detail) {
		super(detail);
		cellIndexI = detail.cellIndexI;
	}

	public long cellIndexI;
}
