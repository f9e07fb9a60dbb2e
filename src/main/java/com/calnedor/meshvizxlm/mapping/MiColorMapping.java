package com.calnedor.meshvizxlm.mapping;

/**
 * Mesh Viz XLM API. Interface for data mapping to a color field.
 */
public interface MiColorMapping<V,C> {

	/**
	 * get the color corresponding to the value.
	 */
	C getColor(V value);

	/**
	 * get the minimum of the range of values corresponding to colors.
	 */
	V getMin();
	
	/**
	 * get the maximum of the range of values corresponding to colors.
	 */
	V getMax();
	
	/**
	 * get the time stamp.
	 */
	long getTimeStamp();
	
};
