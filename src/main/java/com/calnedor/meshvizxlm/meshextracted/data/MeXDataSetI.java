package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;

/**
 * One-dimensional data set with a known size.
 */
public interface MeXDataSetI extends MiDataSetI {
    
    public long getSize();

}
