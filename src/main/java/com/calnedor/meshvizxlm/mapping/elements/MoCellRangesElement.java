/*
 * Collects the cell index ranges given by MoCellRanges nodes and merges them into one range per
 * dimension. add stores each node's min and its max plus one, so ends are exclusive; getBegin and
 * getEnd fold all arrays held by the current element into the tightest begin and end. push starts
 * each stack level from copies of the parent's arrays.
 */
package com.calnedor.meshvizxlm.mapping.elements;

import com.calnedor.inventor.elements.SoAccumulatedElement;
import com.calnedor.inventor.elements.SoElement;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.nodes.MoCellRanges;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stack to transmit the selection of cell (i,j,k).
 */
public class MoCellRangesElement extends SoAccumulatedElement {

	/**
	 * Returns the start cell indexes: the largest of all accumulated
	 * begins, -1 where none is set.
	 */
	public static long[] getBegin(SoState state, int dim) {
		// -1 marks no begin; Math.max replaces it with any larger stored value.
		long[] begin = new long[dim];
		for ( int idim = 0; idim < dim; idim ++ )
			begin[idim] = -1;
		MoCellRangesElement element = (MoCellRangesElement) SoElement.getConstElement(state, MoCellRangesElement.class);
		if ( element != null ) {
			for (long[] vbegin: element.mins) {
				// Arrays shorter than dim are skipped. With dim 3, begins {2,0,1} and {4,0,0} give
				// {4,0,1}.
				if ( dim <= vbegin.length ) {
					for ( int idim = 0; idim < dim; idim ++ ) {
						begin[idim] = Math.max(begin[idim],vbegin[idim]);
					}
				}
			}
		}
		return begin;
	}
	
	/**
	 * Returns the end cell indexes (exclusive): the smallest of all accumulated
	 * ends, -1 where none is set.
	 */
	public static long[] getEnd(SoState state, int dim) {
		long[] end = new long[dim];
		for ( int idim = 0; idim < dim; idim ++ )
			end[idim] = -1;
		MoCellRangesElement element = (MoCellRangesElement) SoElement.getConstElement(state, MoCellRangesElement.class);
		if ( element != null ) {
			for (long[] vend: element.maxes) {
				if ( dim <= vend.length ) {
					for ( int idim = 0; idim < dim; idim ++ ) {
						// The first end seen replaces -1 and later ones can only shrink it: maxes
						// {4,8,2} and {9,6,7}, stored as {5,9,3} and {10,7,8}, give {5,7,3}.
						if ( end[idim] == -1 )
							end[idim] = vend[idim];
						else
							end[idim] = Math.min(end[idim],vend[idim]);
					}
				}
			}
		}
		return end;
	}
	
	/**
	 * Accumulate the cell (i,j,k) restriction requested by the cell range node.
	 */
	public static void add(SoState state, MoCellRanges cellRange) {
		MoCellRangesElement element = (MoCellRangesElement) SoAccumulatedElement.getElement(state, MoCellRangesElement.class, cellRange);
		if ( element != null ) {
			long[] values = cellRange.min.getValues(0);
			// A null or empty array adds no bound; the max below is handled the same way.
			if ( values != null && values.length > 0 ) {
				element.mins.add( Arrays.copyOf(values, values.length) );
			}
			values = cellRange.max.getValues(0);
			if ( values != null && values.length > 0 ) {
				long[] end = new long[values.length];
				for ( int i = 0; i < values.length; i ++ )
					end[i] = values[i]+1;
				element.maxes.add(end);
			}
		}
	}

	/**
	 * Override the copyMatchInfo method.
	 */
	public SoElement copyMatchInfo() {
		// Arrays are copied so the copy shares none with this element.
		MoCellRangesElement newElm = (MoCellRangesElement) super.copyMatchInfo();
		newElm.mins.clear();
		for (long[] values : mins)
			newElm.mins.add( Arrays.copyOf(values, values.length) );
		newElm.maxes.clear();
		for (long[] values : maxes)
			newElm.maxes.add( Arrays.copyOf(values, values.length) );
		return newElm;
	}
	
	/**
	 * Method called when pushing the element state.
	 */
	public void push(SoState state) {
        super.push(state);
        MoCellRangesElement prev = (MoCellRangesElement) getNextInStack();
        // Only the parent's ranges remain, each copied, so adds at this level leave the parent's
        // entries unchanged.
        mins.clear();
        for (long[] values: prev.mins) {
            mins.add(Arrays.copyOf(values, values.length));
        }
        maxes.clear();
        for (long[] values: prev.maxes) {
            maxes.add(Arrays.copyOf(values, values.length));
        }
    }
	
    private List<long[]> mins = new ArrayList<long[]>();
    private List<long[]> maxes = new ArrayList<long[]>();
	
}
