package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

/**
 * Interface for multi-dimensional (voxel structure) data set
 */
public interface MeXDataSetIjk extends MiDataSetIjk {
	
	/**
	 * Gets the I size for this voxel structure
	 */
    public int getSizeI();
    
    /**
	 * Gets the J size for this voxel structure
	 */
    public int getSizeJ();
    
    /**
	 * Gets the K size for this voxel structure
	 */
    public int getSizeK();

}
