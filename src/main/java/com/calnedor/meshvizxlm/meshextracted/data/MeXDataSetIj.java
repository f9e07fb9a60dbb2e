package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

/**
 * Interface for multi-dimensional (matrix) data set
 */
public interface MeXDataSetIj extends MiDataSetIj {
	
	/**
	 * Gets the I size for this matrix (i.e. number of columns)
	 */
    public long getSizeI();
    
    /**
	 * Gets the J size for this matrix (i.e. number of rows)
	 */
    public long getSizeJ();
}
