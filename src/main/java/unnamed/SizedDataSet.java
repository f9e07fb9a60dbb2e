package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;

/**
 * Presents an IJ-indexed data set as a linearly indexed one. The linear index runs along I first;
 * per-node data has one more row and column than the cells.
 */
public abstract class SizedDataSet implements MiDataSet {
	public MiDataSetIj source;
	/** Number of values along I. */
	private long width;
	private long size;

	/**
	 * @param source the IJ data set
	 * @param numCellsI number of cells along I
	 * @param numCellsJ number of cells along J
	 */
	public SizedDataSet(MiDataSetIj source, long numCellsI, long numCellsJ) {
		this.source = source;
		if (source.getBinding() == DataBinding.PER_CELL) {
			width = numCellsI;
			size = numCellsI * numCellsJ;
		} else {
			width = numCellsI + 1;
			size = (numCellsI + 1) * (numCellsJ + 1);
		}
	}

	public long indexI(long index) {
		return index % width;
	}

	public long indexJ(long index) {
		return index / width;
	}

	public long getSize() {
		return size;
	}

	@Override
	public String getName() {
		return source.getName();
	}

	@Override
	public DataBinding getBinding() {
		return source.getBinding();
	}

	@Override
	public long getTimeStamp() {
		return source.getTimeStamp();
	}
}
