/*
 * Statistics over a set of three-component vectors, each returned as a double array, with
 * MeEmptyDataSetException declared for empty sets.
 */
package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public interface MeXVec3dSet extends MiDataSet {
	
	public double[] getMeanVec() throws MeEmptyDataSetException;
	
	public double[] getStandardDeviationVec() throws MeEmptyDataSetException;
	
	public double[] getMinVec() throws MeEmptyDataSetException;
	
	public double[] getMaxVec() throws MeEmptyDataSetException;

}
