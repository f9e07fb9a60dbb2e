package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.inventor.details.SoDetail;
import com.calnedor.inventor.details.SoFaceDetail;

import java.util.ArrayList;

public class MoFaceDetailIj extends MoFaceDetail implements Cloneable
{
	public long cellIndexJ;
	public long cellIndexI;

	public long getCellIndexI()
	{
		return cellIndexI;
	}

	@Override
	public MoFaceDetailIj clone()
	{
		return new MoFaceDetailIj(this);
	}

	public MoFaceDetailIj(SoFaceDetail faceDetail, MoMeshDetail meshDetail, ArrayList<Long> vertices, MoSurfaceMeshDetail smDetail)
	{
		super(faceDetail, meshDetail, vertices, smDetail);
		this.cellIndexI = -1;
		this.cellIndexJ = -1;
	}

	public MoFaceDetailIj(MoFaceDetailIj d)
	{
		super(d);
		this.cellIndexI = d.cellIndexI;
		this.cellIndexJ = d.cellIndexJ;
	}

	@Override
	public SoDetail copy()
	{
		// Goes through clone and the copy constructor, so the result is an MoFaceDetailIj that
		// keeps both indices.
		return clone();
	}

	public long getCellIndexJ()
	{
		return cellIndexJ;
	}
}
