/*
 * Presents a source scalar set as data over a surface topology, optionally as a window of cells.
 * For cell-bound data, get adds the slice offset and size is the slice length. For node-bound
 * data, size is the topology's end node id and ids pass through unchanged. Minimum and maximum are
 * computed by scanning get over size entries and are cached against the wrapped data set's
 * timestamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

public class SurfaceScalarSet<Cell extends MiSurfaceCell>
extends DataSetWrapper
implements MeXScalardSetI {

	private MiScalardSetI data;
	private MiSurfaceTopologyExplicitI<Cell> topology;
	
	private long timeStamp;
	private double minValue, maxValue;

	private long offset;

	
	public SurfaceScalarSet(MiScalardSetI data, MiSurfaceTopologyExplicitI<Cell> topology) {
		super(data);
		this.data = data;
		this.topology = topology;
		// A timestamp of -1 forces the first min/max request to scan.
		this.timeStamp = -1;
		this.minValue = Double.POSITIVE_INFINITY;
		this.maxValue = Double.NEGATIVE_INFINITY;
		this.offset = 0;
		if (data == null) {
			size = 0;
		} else {
		    if (data.getBinding() == DataBinding.PER_CELL) {
		        size = topology.getNumCells();
		    } else {
		        size = topology.getEndNodeId();
		    }
		}
	}

	/**
	 * Sets a slice of the given input array.
	 * 
	 * @param source
	 *            the underlying data
	 * @param slice
	 *            the slice in place; as in slice selection, null means all the
	 *            data
	 */
	public void setSlice(MiScalardSetI source, long slice[]) {
		this.setDataSet(source);
		this.data = source;
		// Resetting the timestamp makes the next min/max request rescan the new slice.
		this.timeStamp = -1;
	    long localOffset = 0;
	    long localSize = 0;
	    if (slice == null) {
	        localSize = topology.getNumCells();
	    } else {
	        localOffset = slice[0];
	        // The slice is half-open. For example, {100,150} gives offset 100 and size 50, so
	        // get(0) reads source entry 100.
	        localSize = (slice[1] - slice[0]);
	    }
	    offset = localOffset;
	    if (dataSet.getBinding() == DataBinding.PER_CELL) {
	        size = localSize;
	    } else {
	        size = topology.getEndNodeId();
	    }
	}

	@Override
	public double get(long id) {
	    // The binding is read from the inherited dataSet, which setDataSet replaces and the
	    // constructor's super call sets.
	    if (dataSet.getBinding() == DataBinding.PER_CELL) {
	        return data.get(id + offset);
	    }
		return data.get(id);
	}

	@Override
	public double getMean() throws MeEmptyDataSetException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public double getStandardDeviation() throws MeEmptyDataSetException {
		throw new UnsupportedOperationException();
	}

	@Override
	public double getMin() throws MeEmptyDataSetException {
		updateMinMax();
		return minValue;
	}

	@Override
	public double getMax() throws MeEmptyDataSetException {
		updateMinMax();
		return maxValue;
	}
	
	private void updateMinMax() {
		// With a size of zero, the loop body never runs and the results stay +∞ and −∞. NaN values
		// never replace either bound, because both comparisons are false for NaN.
		if (timeStamp != dataSet.getTimeStamp()) {
			minValue = Double.POSITIVE_INFINITY;
			maxValue = Double.NEGATIVE_INFINITY;
			for (int i = 0 ; i < size ; i++) {
				double localValue = get(i);
				if (minValue > localValue) {
					minValue = localValue;
				}
				if (maxValue < localValue) {
					maxValue = localValue;
				}
			}
			timeStamp = dataSet.getTimeStamp();
		}
	}

}
