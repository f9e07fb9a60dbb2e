/*
 * Presents an MiDataSetIjk as a plain MiDataSet. Binding, name and time stamp are forwarded to the
 * source. The total element count is derived from the IJK sizes, and whether the data is per cell
 * or per node changes how many K layers are counted.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIjk;

public class IndexedDataSet extends IjkIndexer implements MiDataSet {
	public MiDataSetIjk source;
	public int[] dims;
	private long total;

	@Override
	public DataBinding getBinding() {
		return source.getBinding();
	}

	@Override
	public String getName() {
		return source.getName();
	}

	public IndexedDataSet(MiDataSetIjk in, int sizeI, int sizeJ, int sizeK) {
		// The indexer learns whether the data is per cell from the source's binding.
		super(sizeI, sizeJ, in.getBinding() == DataBinding.PER_CELL);
		source = in;

		// Per-cell data has sizeK layers and per-node data has sizeK+1. For example, with a
		// planeSize of 12 and sizeK of 4, the total is 48 per cell and 60 per node.
		if (source.getBinding() == DataBinding.PER_CELL)
			total = planeSize * sizeK;
		else
			total = planeSize * (sizeK + 1);

		// dims is only allocated here and holds zeros until other code fills it.
		dims = new int[3];
	}

	public long getTotal() {
		return total;
	}

	@Override
	public long getTimeStamp() {
		return source.getTimeStamp();
	}

}
