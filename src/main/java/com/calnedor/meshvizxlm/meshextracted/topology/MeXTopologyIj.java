package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

/**
 * Base interface for all topologies (Curvilinear)
 */
public interface MeXTopologyIj extends MiTopologyIj {
	
	/**
	 * Gets the input I parameter from indices IJ
	 * @param cellIdI I index for this cell in the 2D grid
	 * @param cellIdJ J index for this cell in the 2D grid
	 */
    public long getInputCellIdI(long cellIdI, long cellIdJ);
    
    /**
	 * Gets the input J parameter from indices IJ
	 * @param cellIdI I index for this cell in the 2D grid
	 * @param cellIdJ J index for this cell in the 2D grid
	 */
    public long getInputCellIdJ(long cellIdI, long cellIdJ);
    
    /**
	 * Gets the input K parameter from indices IJ
	 * @param pointIdI I index for this cell in the 2D grid
	 * @param pointIdJ J index for this cell in the 2D grid
	 */
    public long getInputCellIdK(long pointIdI, long pointIdJ);
    
    /**
     * Check if input I J K parameters are available
     */
    public boolean hasInputCellMapping();

}
