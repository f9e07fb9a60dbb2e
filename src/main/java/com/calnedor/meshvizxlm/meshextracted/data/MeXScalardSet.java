package com.calnedor.meshvizxlm.meshextracted.data;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Basic interface for a Data Set that is composed of scalar. The scalar type is a Java double.
 */
public interface MeXScalardSet extends MiDataSet {
	
    /**
     * Gets the mean value for this Data Set.
     * @return the mean value
     */
	public double getMean() throws MeEmptyDataSetException; 
	
	/**
     * Gets the standard deviation value for this Data Set.
     * @return the standard deviation value
     */
	public double getStandardDeviation() throws MeEmptyDataSetException;
	
	/**
     * Gets the minimum value for this Data Set.
     * @return the minimum value
     */
    public double getMin() throws MeEmptyDataSetException;
    
    /**
     * Gets the maximum value for this Data Set.
     * @return the maximum value
     */
    public double getMax() throws MeEmptyDataSetException;

}
