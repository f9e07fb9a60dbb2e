/*
 * State element that carries a cell filter and its filter type down a traversal. set stores them
 * on the element for a node, along with the filter's time stamp, or -1 when the filter is null.
 * getCellFilter reads the filter and type back into a new CellFilter holder. copyMatchInfo copies
 * the filter, type and stamp, and matches compares them, so a copy fails to match once the filter
 * reports a different time stamp.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.elements.SoReplacedElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;

public class MoCellFilterElement extends SoReplacedElement
{
	/**
	 * Holder returned by getCellFilter, pairing the filter type with the filter.
	 */
	public static class CellFilter
	{
		public MoMeshVizDataMapping.CellFilterType cellFilterType;
		public MiCellFilter cellFilter;
	}

	public long timeStamp;
	public MoMeshVizDataMapping.CellFilterType cellFilterType;
	public MiCellFilter cellFilter = null;

	@Override
	public SoElement copyMatchInfo()
	{
		MoCellFilterElement elt = (MoCellFilterElement) super.copyMatchInfo();
		elt.cellFilter = cellFilter;
		elt.timeStamp = timeStamp;
		elt.cellFilterType = cellFilterType;

		return elt;
	}

	public static CellFilter getCellFilter(SoState state)
	{
		MoCellFilterElement elt = (MoCellFilterElement) SoElement.getConstElement(state, MoCellFilterElement.class);
		// Returns null when the state holds no such element, so callers must check before reading
		// the holder.
		if (elt == null)
			return null;
		CellFilter cellFilter = new CellFilter();
		cellFilter.cellFilter = elt.cellFilter;
		cellFilter.cellFilterType = elt.cellFilterType;
		return cellFilter;
	}

	public MoCellFilterElement()
	{
		cellFilterType = MoMeshVizDataMapping.CellFilterType.UNDEFINED_CELL_FILTER;
		timeStamp = -1;

	}

	@Override
	public boolean matches(SoElement elt)
	{
		try
		{
			MoCellFilterElement eltCellFilter = (MoCellFilterElement) elt;
			// With no filter here, the result depends only on whether the other element also lacks
			// one; neither type, stamp nor super.matches is consulted in that case.
			if (cellFilter == null)
				return (eltCellFilter.cellFilter == null);
			return super.matches(elt) && (eltCellFilter.cellFilter != null) &&
					this.cellFilterType == eltCellFilter.cellFilterType && this.timeStamp == eltCellFilter.timeStamp;
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	public static void set(SoState state, SoNode node, MoMeshVizDataMapping.CellFilterType cellFilterType, MiCellFilter cellFilter)
	{
		MoCellFilterElement elt = (MoCellFilterElement) SoReplacedElement.getElement(state, MoCellFilterElement.class,
				node);
		if (elt != null)
		{
			elt.cellFilter = cellFilter;
			elt.cellFilterType = cellFilterType;
			// Example: a filter reporting stamp 7 stores 7 here; if it later reports 8, a copy
			// taken at 7 no longer matches.
			elt.timeStamp = cellFilter == null ? -1 : cellFilter.getTimeStamp();
		}
	}
}
