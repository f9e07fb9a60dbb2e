package com.calnedor.meshvizxlm.meshextracted.topology;

import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;

/**
 * Base interface for all topologies.
 *
 */
public interface MeXTopologyI extends MiTopologyI {
	
	/**
     * Gets the input I parameter from indices IJK
     * @param cellIdI I index for this cell in the 3D grid
     */
    public long getInputCellIdI(long cellIdI);
    
    /**
     * Gets the input J parameter from indices IJK
     * @param cellIdJ J index for this cell in the 3D grid
     */
    public long getInputCellIdJ(long cellIdJ);
    
    /**
     * Gets the input K parameter from indices IJK
     * @param cellIdK K index for this cell in the 3D grid
     */
    public long getInputCellIdK(long cellIdK);
    
    /**
     * Check if input I J K parameters are available
     */
    public boolean hasInputCellMapping();
}
