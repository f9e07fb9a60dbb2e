package com.calnedor.meshvizxlm.mesh.data;

/**
 * Base interface of all data sets.
 */
public interface MiDataSet {

    /**
     * Returns the name of the data set.
     *
     * @return the name
     */
    public String getName();

    /**
     * Returns the stamp of the last change of the data set (see MxTimeStamp).
     *
     * @return the time stamp
     */
    public long getTimeStamp();

    /**
     * Tells whether the data set holds one value per cell or one per node.
     *
     * @return the binding
     */
    public DataBinding getBinding();
}
