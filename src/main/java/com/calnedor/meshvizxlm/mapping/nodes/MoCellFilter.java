package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoCellFilterElement;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * Used to specify cell filters used to display only partial meshes.
 * 
 * @see MoMeshVizDataMapping
 */
public class MoCellFilter extends MoActionNode {
	
	/**
	 * Remove cell filter from this node.
	 */
	public void reset () {
		this.cellFilter = null;
		this.filterType = MoMeshVizDataMapping.CellFilterType.UNDEFINED_CELL_FILTER;
		this.touch();
	}

	@Override
	public void doAction (SoAction action)  {
		MoCellFilterElement.set(action.getState(), this, this.filterType, this.cellFilter);
	}
			
	/**
	 * Specifies a filter on the cells based on IJK indexing.
	 * 
	 * @param filter IJK filter.
	 */
	public void setCellFilter (MiCellFilterIjk filter) {

		if (filter == null) {
			this.reset();
		}
		else {
			this.cellFilter = filter;
			this.filterType = MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJK;
			this.touch();
		}
	}

	/**
	 * Retrieve the cell filter currently defined.
	 * 
	 * @return The cell filter.
	 */
	public MiCellFilter getCellFilter () {
		return this.cellFilter;
	}

	/**
	 * Specify a filter on the cells based on IJ indexing.
	 * 
	 * @param I IJ filter.
	 */
	public void setCellFilter (MiCellFilterIj I) {

		if (I == null) {
			this.reset();
		}
		else {
			this.cellFilter = I;
			this.filterType = MoMeshVizDataMapping.CellFilterType.CELL_FILTER_IJ;
			this.touch();
		}
	}

	/**
	 * Specify a filter on the cells based on I index.
	 * 
	 * @param I I filter.
	 */
	public void setCellFilter (MiCellFilterI I) {

		if (I == null) {
			this.reset();
		}
		else {
			this.cellFilter = I;
			this.filterType = MoMeshVizDataMapping.CellFilterType.CELL_FILTER_I;
			this.touch();
		}
	}

	/**
	 * Cell filter.
	 */
	public MiCellFilter cellFilter = null;
	
	/**
	 * Cell filter type.
	 */
	public MoMeshVizDataMapping.CellFilterType filterType = MoMeshVizDataMapping.CellFilterType.UNDEFINED_CELL_FILTER;
}
