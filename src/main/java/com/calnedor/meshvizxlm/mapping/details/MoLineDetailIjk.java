package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoLineDetail;

import java.util.ArrayList;

/**
 * Line detail carrying the (i,j,k) indexes of the picked cell.
 */
public class MoLineDetailIjk extends MoLineDetail implements Cloneable {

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
	public MoLineDetailIjk clone() {
		return new MoLineDetailIjk(this);
	}

	/**
	 * Constructor.
	 */
	public MoLineDetailIjk(SoLineDetail lineDetail, MoMeshDetail meshDetail, ArrayList<Long> extractionDeadCells, MoLineMeshDetail lineMeshDetail) {
		super(lineDetail, meshDetail, extractionDeadCells, lineMeshDetail);
		// -1 means no (i,j,k) index; subclasses set them.
		cellIndexI = -1;
		cellIndexJ = -1;
		cellIndexK = -1;
	}

	/**
	 * Copy constructor.
	 */
	public MoLineDetailIjk(MoLineDetailIjk detail) {
		super(detail);
		cellIndexI = detail.cellIndexI;
		cellIndexJ = detail.cellIndexJ;
		cellIndexK = detail.cellIndexK;
	}

	public long cellIndexI;
	public long cellIndexJ;
	public long cellIndexK;
}
